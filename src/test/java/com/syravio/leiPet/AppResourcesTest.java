/*
 * Robolectric tests that check the app's packaged resources against the generated R class. They
 * cover three things: the manifest's label and icon, whether every R constant resolves back to the
 * same entry name and type and loads, and whether each layout contains the views whose ids start
 * with its assigned prefix.
 */
package com.syravio.leiPet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    /**
     * JUnit builds a new instance for each test, so every test reads the application and resources
     * fresh from Robolectric.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void appStartsWithItsLabelAndIcon() {
        ApplicationInfo info = app.getApplicationInfo();
        String label = info.loadLabel(app.getPackageManager()).toString();
        // Comparing with both the literal and R.string.app_name requires that the manifest label
        // is app_name and that its value is "LeiPet".
        assertEquals("LeiPet", label);
        assertEquals(app.getString(R.string.app_name), label);
        assertEquals(R.drawable.icon, info.icon);
    }

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // R fields are static ints, so the receiver passed here is null.
                int id = field.getInt(null);
                String where = type.getSimpleName() + "." + field.getName();
                assertEquals(where, field.getName(), res.getResourceEntryName(id));
                assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                // Only these five resource types are actually loaded; every other type is checked
                // by entry name and type name only.
                switch (type.getSimpleName()) {
                    case "string": assertNotNull(where, res.getString(id)); break;
                    // No result is asserted for colors or styles, so these cases rely on the call
                    // finishing without an exception.
                    case "color": res.getColor(id, null); break;
                    case "drawable": assertNotNull(where, res.getDrawable(id, null)); break;
                    case "layout": assertNotNull(where, LayoutInflater.from(app).inflate(id, null)); break;
                    case "style": res.newTheme().applyStyle(id, true); break;
                    default: break;
                }
            }
        }
    }

    @Test
    public void eachScreenHoldsItsViews() throws Exception {
        Map<String, Integer> layoutOfPrefix = new LinkedHashMap<>();
        layoutOfPrefix.put("jh_container_", R.layout.jh_activity_container);
        layoutOfPrefix.put("jh_dialog_pay_quit_", R.layout.jh_dialog_pay_quit);
        layoutOfPrefix.put("jh_widget_", R.layout.jh_float_widget);
        layoutOfPrefix.put("jh_forgetpwd_", R.layout.jh_fragment_forgetpwd);
        layoutOfPrefix.put("linearLayout", R.layout.jh_fragment_forgetpwd);
        layoutOfPrefix.put("jh_login_", R.layout.jh_fragment_login);
        layoutOfPrefix.put("jh_protocol_", R.layout.jh_fragment_protocol);
        layoutOfPrefix.put("jh_quit_", R.layout.jh_fragment_quit);
        layoutOfPrefix.put("jh_sign_up_", R.layout.jh_fragment_sign_up);
        layoutOfPrefix.put("jh_title_bar_", R.layout.jh_title_bar);
        // The cast requires this layout's root to be a TextView, and that TextView's text must
        // equal the string of the same name.
        View protocol = LayoutInflater.from(app).inflate(R.layout.jh_dialog_protocol, null);
        assertEquals(app.getString(R.string.jh_dialog_protocol), ((TextView) protocol).getText().toString());
        Map<Integer, View> screens = new HashMap<>();
        int found = 0;
        for (Map.Entry<String, Integer> entry : layoutOfPrefix.entrySet()) {
            // One inflated view is cached per layout, so the two prefixes mapped to the
            // forget-password layout search the same view.
            View screen = screens.computeIfAbsent(entry.getValue(), id -> LayoutInflater.from(app).inflate(id, null));
            for (Field field : R.id.class.getFields()) {
                if (field.getName().startsWith(entry.getKey())) {
                    assertNotNull(field.getName(), screen.findViewById(field.getInt(null)));
                    found++;
                }
            }
        }
        // An id that matches no prefix lowers the count, and an id that matches two prefixes
        // raises it, so this check passes only when the mismatches balance out.
        assertEquals(R.id.class.getFields().length, found);
    }
}
