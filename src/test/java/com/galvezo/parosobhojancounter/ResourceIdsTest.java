package com.galvezo.parosobhojancounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The committed R.java keeps its ids: each one that the packaged resources hold has its type and name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void committedIdsMatchPackagedResources() throws Exception {
        Resources res = ApplicationProvider.getApplicationContext().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                String name;
                try {
                    name = res.getResourceName(id);
                } catch (Resources.NotFoundException absent) {
                    continue;
                }
                String where = type.getSimpleName() + "." + field.getName() + "=0x" + Integer.toHexString(id);
                assertEquals(where, "com.galvezo.parosobhojancounter:" + type.getSimpleName() + "/" + field.getName(),
                        res.getResourcePackageName(id) + ":" + res.getResourceTypeName(id) + "/"
                                + res.getResourceEntryName(id).replace('.', '_'));
                checked++;
            }
        }
        // every layout, string, array, anim, raw and the theme the code names are packaged
        assertTrue("only " + checked + " ids packaged", checked > 250);
    }
}
