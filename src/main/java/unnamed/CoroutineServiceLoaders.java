/*
 * Each lookup builds one hard-coded Android provider and returns it in a one-element iterator, so
 * callers can walk it like a provider list. Any failure while the provider is being built is
 * rethrown as ServiceConfigurationError, the error type ServiceLoader throws.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Fixed service provider lists used in place of ServiceLoader lookups.
 */
public final class CoroutineServiceLoaders {
    public static Iterator loadExceptionPreHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // The original throwable is kept as the cause, so its stack trace survives the
            // wrapping.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
