/*
 * Launches whichever activity the package's launcher intent names and checks the text it shows on
 * a first run. It then pauses the activity and checks which currency codes were written to shared
 * preferences.
 */
package conversor.conversaotaxas.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import conversor.conversaotaxas.dataAccess.ConversaoMoedaDataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void lancadorMostraAConversaoEGravaAoPausar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        // The class is found through the launcher intent rather than named directly, so the
        // manifest must make it the launch activity; with no launcher this call returns null and
        // the test fails.
        Intent lancador = contexto.getPackageManager().getLaunchIntentForPackage("conversor.conversaotaxas.view");
        Class<? extends Activity> atividade = Class.forName(lancador.getComponent().getClassName()).asSubclass(Activity.class);

        // setup() drives the activity through create, start and resume, so onCreate has already
        // run.
        ActivityController<? extends Activity> controlador = Robolectric.buildActivity(atividade, lancador).setup();
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // TextView.
        ViewGroup conteudo = controlador.get().findViewById(android.R.id.content);
        assertEquals("USD x PHP: 1", ((TextView) conteudo.getChildAt(0)).getText().toString());

        // Pausing runs onPause, which saves the current pair; the three codes expected below are
        // those of USD→PHP and PHP→ZZZ.
        controlador.pause();
        SharedPreferences prefs = contexto.getSharedPreferences(ConversaoMoedaDataAccess.PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals("USD PHP ZZZ", prefs.getString("strCodMoeda1", "") + " " + prefs.getString("strCodMoeda2", "")
                + " " + prefs.getString("strCodMoeda3", ""));
    }
}
