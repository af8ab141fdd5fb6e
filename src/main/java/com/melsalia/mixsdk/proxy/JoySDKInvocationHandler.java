/*
 * Wraps one target object. Each proxied method, taken from the interface, is invoked on the
 * target, which must implement that interface.
 */
package com.melsalia.mixsdk.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hands every call of the JoySDK proxy to the implementation, with the implementation's own
 * exception rather than the reflective wrapper.
 */
public class JoySDKInvocationHandler implements InvocationHandler {
    private final Object target;

    public JoySDKInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrowing the cause lets callers catch the target's own exception. A checked
            // exception that the interface method does not declare still reaches them, wrapped in
            // UndeclaredThrowableException by the proxy.
            throw e.getCause();
        }
    }
}
