package unnamed;

import ONxz.CN2bFn.f0.kOKv;
import ONxz.CN2bFn.sOLXzI;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Fixed service provider lists used in place of ServiceLoader lookups.
 */
public final class CoroutineServiceLoaders {
    /**
     * Each call builds a new provider, and the iterator yields exactly one element.
     */
    public static Iterator loadExceptionPreHandlers() {
        try {
            return Arrays.asList(new sOLXzI[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // Any construction failure is rethrown as ServiceConfigurationError, the error type
            // ServiceLoader iteration raises, with the original as cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new kOKv[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
