#!/usr/bin/env bash
# Compiles src/main/res with the res/ of the unpacked AARs through Debian's aapt: writes R for the
# app, for each library that has resources and for the player SDK (com.beldevel.sdk), and the
# resource apk that Robolectric reads (see src/test/resources/com/android/tools/test_config.properties).
# Usage: aapt.sh <unpacked AAR dir> <target dir> <framework-res.apk>
set -euo pipefail
aar=$1 target=$2 framework=$3
root=$(cd "$(dirname "$0")/../.." && pwd)
res=(-S "$root/src/main/res")
pkgs=(com.beldevel.sdk)
# Material and the libraries built on AppCompat come before it, so that their resources win.
for d in "$aar"/material "$aar"/mediarouter "$aar"/exoplayer-ui "$aar"/*; do
  [ -d "$d/res" ] || continue
  case " ${res[*]} " in *" $d/res "*) continue ;; esac
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$target/resources.ap_"
