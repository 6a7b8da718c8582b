package algo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings store, with the context that the application hands it at start.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void soundAndLevelStartOnAndEasyThenKeepWhatIsSet() {
        assertTrue(Store.getSound());
        assertEquals(0, Store.getLevel());
        Store.setSound(false);
        Store.setLevel(2);
        // A new start hands Store the context again and reads the file back.
        Store.setContext(RuntimeEnvironment.getApplication());
        assertFalse(Store.getSound());
        assertEquals(2, Store.getLevel());
    }
}
