package app.futures;

import app.tasks2.FutureUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Reads the result of a future. */
public final class FutureUtils {
    public static Object getResult(Future future) throws ExecutionException {
        return FutureUtil.getUninterruptibly(future);
    }
}
