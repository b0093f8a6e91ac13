#!/usr/bin/env bash
# Readies the AARs before Maven resolves the classpath (run once before `mvn test`; .ci/run does):
# `mvn initialize` downloads them into target/aar-files, this unpacks each into target/aar/<name>
# (classes.jar on the classpath, res/ for aapt), and rewrites the view-pager indicator's
# android.support references to AndroidX (src/build/jetify.rules).
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q initialize
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  [ -f "$d/classes.jar" ] && continue
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
done
lib=target/aar/library
[ -f $lib/classes-jetified.jar ] || java -cp 'target/tools/*' org.pantsbuild.jarjar.Main process \
  src/build/jetify.rules $lib/classes.jar $lib/classes-jetified.jar
