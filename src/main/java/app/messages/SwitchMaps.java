/*
 * Builds, once at class load, a lookup from each MethodToInvoke ordinal to a case number: the
 * eight listed constants get 1 to 8 in list order, so NEW_MUTABLE_INSTANCE maps to 1 and
 * GET_PARSER to 8, and a constant not in the list keeps 0.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

/**
 * The case numbers 1 to 8 that CountMessage, ItemList and SwipeLeftRequest switch on, indexed by
 * MethodToInvoke ordinal.
 */
final class SwitchMaps {
    static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
            new int[MethodToInvoke.values().length];

    static {
        MethodToInvoke[] cases = {MethodToInvoke.NEW_MUTABLE_INSTANCE, MethodToInvoke.IS_INITIALIZED,
                MethodToInvoke.MAKE_IMMUTABLE, MethodToInvoke.NEW_BUILDER, MethodToInvoke.VISIT,
                MethodToInvoke.MERGE_FROM_STREAM, MethodToInvoke.GET_DEFAULT_INSTANCE, MethodToInvoke.GET_PARSER};
        for (int i = 0; i < cases.length; i++) {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[cases[i].ordinal()] = i + 1;
        }
    }
}
