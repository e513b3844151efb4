/*
 * Checks that two different activities, each built through its normal setup, get the very same
 * cache object. It also checks that a SettingsVm from ViewModelProvider is scoped to the activity
 * that owns it. Finally it reflects on the ViewModel's tag to show that the injecting factory, not
 * the default one, created the ViewModel.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.lornerex.app.modules.historycollection.HistoryCollectionActivity;
import tv.lornerex.app.modules.settings.SettingsActivity;
import tv.lornerex.app.modules.settings.vm.SettingsVm;

@RunWith(RobolectricTestRunner.class)
public class InjectionGraphTest {
    @Test
    public void activitiesShareTheCacheAndGetViewModelsFromTheGraph() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HistoryCollectionActivity history = Robolectric.buildActivity(HistoryCollectionActivity.class).setup().get();
        assertNotNull(settings.cache);
        // assertSame compares identity, so this fails if each activity gets its own cache
        // instance, even when the two are equal.
        assertSame(settings.cache, history.cache);

        SettingsVm vm = new ViewModelProvider(settings).get(SettingsVm.class);
        assertSame(vm, new ViewModelProvider(settings).get(SettingsVm.class));
        // A provider on the same owner returns the stored instance, while the other activity has
        // its own ViewModelStore and so gets a new SettingsVm.
        assertNotSame(vm, new ViewModelProvider(history).get(SettingsVm.class));
        // Hilt's factory (not the default one) made it: it tags the ViewModel with its saved-state handle.
        Method getTag = ViewModel.class.getDeclaredMethod("getTag", String.class);
        // getTag is not public on ViewModel, so reflection needs setAccessible before invoke; a
        // null tag means no saved-state handle was attached.
        getTag.setAccessible(true);
        assertNotNull(getTag.invoke(vm, "androidx.lifecycle.savedstate.vm.tag"));
    }
}
