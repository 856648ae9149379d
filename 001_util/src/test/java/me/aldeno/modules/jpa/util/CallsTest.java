/*
 * Checks that Calls.get hands its lambda the Spring AOP proxy currently in use, so a sibling call
 * made through that argument is advised again. It also checks that the call fails when the proxy
 * is not exposed.
 */
package me.aldeno.modules.jpa.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.junit.jupiter.api.Test;
import org.springframework.aop.framework.ProxyFactory;

class CallsTest {

    public static class Service {

        public int inner() {
            return 42;
        }

        public void callVoid() {
            Calls.get((Service self) -> {
                self.inner();
            });
        }

        public int callObject() {
            return Calls.get((Service self) -> {
                return self.inner();
            });
        }
    }

    @Test
    void adviceRunsOnCallsThroughTheProxy() {
        List<String> advised = new ArrayList<>();
        ProxyFactory factory = new ProxyFactory(new Service());
        // Exposing the proxy is what lets Calls.get find it; the second test expects
        // IllegalStateException when a plain instance is used instead.
        factory.setExposeProxy(true);
        factory.addAdvice((MethodInterceptor) invocation -> {
            advised.add(invocation.getMethod().getName());
            return invocation.proceed();
        });
        Service proxy = (Service) factory.getProxy();

        proxy.callVoid();
        assertEquals(42, proxy.callObject());
        // Each outer call records its own name and then inner, because inner was invoked on the
        // proxy passed in rather than on this.
        assertEquals(List.of("callVoid", "inner", "callObject", "inner"), advised);
    }

    @Test
    void failsWithoutExposedProxy() {
        assertThrows(IllegalStateException.class, () -> new Service().callVoid());
    }
}
