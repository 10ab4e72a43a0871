/*
 * Checks that each of GameUtils' two loaders yields exactly one service: the coroutines Android
 * dispatcher factory for the main dispatcher, and the Android exception pre-handler. hasNext being
 * false rules out any second provider.
 */
package com.nordalin.msdfhj.sprite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    @Test
    public void coroutineLoadersGiveTheAndroidDispatcherFactoryAndExceptionPreHandler() {
        Iterator dispatchers = GameUtils.loadMainDispatchers();
        assertTrue(dispatchers.next() instanceof AndroidDispatcherFactory);
        assertFalse(dispatchers.hasNext());
        Iterator handlers = GameUtils.loadExceptionHandlers();
        assertTrue(handlers.next() instanceof AndroidExceptionPreHandler);
        assertFalse(handlers.hasNext());
    }
}
