/*
 * Static entry points for flow operations, each passing its arguments unchanged to one helper
 * class and returning that helper's result. The methods that return Object take a ResumeHandle as
 * their last parameter, typed by the value they deliver. flowBuilder, catchFlow and filter return
 * a new ValueFlow built from a lambda or an existing flow. closeCollector is the only void method.
 */
package flow;

import async.ResumeHandle;
import functions.BiLambda;
import functions.TriLambda;
import lang.UnitValue;

public final class FlowKt {

    public static final <T> ValueFlow<T> catchFlow(ValueFlow<? extends T> receiver, TriLambda<? super ValueCollector<? super T>, ? super Throwable, ? super ResumeHandle<? super UnitValue>, ? extends Object> action) {
        return FlowErrors.catchErrors(receiver, action);
    }

    /**
     * The continuation here is typed for a Throwable, while emitAll's is typed for UnitValue.
     */
    public static final <T> Object collectCatching(ValueFlow<? extends T> receiver, ValueCollector<? super T> collector, ResumeHandle<? super Throwable> continuation) {
        return FlowErrors.collectCatching(receiver, collector, continuation);
    }

    public static final <T> Object emitAll(ValueCollector<? super T> receiver, ValueFlow<? extends T> channel, ResumeHandle<? super UnitValue> continuation) {
        return FlowEmitting.emitAll(receiver, channel, continuation);
    }

    public static final void closeCollector(ValueCollector<?> receiver) {
        CollectorOps.close(receiver);
    }

    public static final <T> Object firstValue(ValueFlow<? extends T> receiver, ResumeHandle<? super T> continuation) {
        return FlowTerminals.first(receiver, continuation);
    }

    public static final <T> ValueFlow<T> filter(ValueFlow<? extends T> receiver, BiLambda<? super T, ? super ResumeHandle<? super Boolean>, ? extends Object> predicate) {
        return FlowFilters.filter(receiver, predicate);
    }

    public static final <T> ValueFlow<T> flowBuilder(BiLambda<? super ValueCollector<? super T>, ? super ResumeHandle<? super UnitValue>, ? extends Object> action) {
        return FlowBuilders.build(action);
    }
}
