/*
 * Robolectric test that walks the databinding source directory, loads the compiled class named
 * after each file and calls its static inflate(LayoutInflater) by reflection with an inflater
 * themed with AppTheme. Files with no compiled class are skipped; other failures and null roots
 * are collected, so one run reports every broken binding.
 */
package com.welraria.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every binding class inflates its own layout: each view it binds has the id and type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative, so the test must run with the module directory as its working
        // directory, or dir.list() returns null and the loop throws.
        File dir = new File("src/main/java/com/welraria/group/databinding");
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            Class<?> c;
            try {
                c = Class.forName("com.welraria.group.databinding." + name.replace(".java", ""));
            } catch (ClassNotFoundException notInBuild) {
                continue;
            }
            count++;
            try {
                Method inflate = c.getMethod("inflate", LayoutInflater.class);
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater);
                if (binding.getRoot() == null) failed.add(name);
            } catch (Exception e) {
                // Reflection wraps an exception thrown by inflate in InvocationTargetException, so
                // its cause is reported instead.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(name + ": " + cause);
            }
        }
        assertTrue("no binding class compiled", count > 0);
        assertEquals(failed.toString(), 0, failed.size());
    }
}
