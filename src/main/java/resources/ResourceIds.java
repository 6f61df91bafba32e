/*
 * Holds three named int identifiers as compile-time constants, inlined by callers.
 */
package resources;

public final class ResourceIds {
    public static final int firstViewId = 2131362013;
    public static final int secondViewId = 2131362113;
    public static final int thirdViewId = 2131362167;
}
