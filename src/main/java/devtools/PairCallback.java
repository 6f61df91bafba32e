/*
 * Generic callback taking two typed arguments and returning nothing.
 */
package devtools;

public interface PairCallback<TArg1, TArg2> {
    void accept(TArg1 arg1, TArg2 arg2);
}
