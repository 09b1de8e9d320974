/*
 * Checks the voice_assistant plugin's account-linking flows for Alexa and Google. Method calls and
 * intents go in through DartPlayer, either as the launch intent ("start") or as a new intent on
 * the running activity ("intent"). The tests then look at the next activity started, the
 * activity's result, and the "invoke voice_assistant ..." lines sent to Dart. Payloads to Dart are
 * JSON text sent as a JSON string, hence the doubled escaping in the expected lines. Manager
 * singletons are reset before each test so cached codes and client ids do not carry over.
 */
package com.example.voice_assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalmevik.solbetix.connectlife.DartPlayer;
import com.zalmevik.solbetix.connectlife.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantPluginTest {

    private static final String ALEXA_APP_PAGE = "https://alexa.amazon.com/spa/skill-account-linking-consent?client_id=cl1";
    private static final String LOGIN_PAGE = "https://www.amazon.com/ap/oa?client_id=cl1";
    /**
     * Carries client_id, response_type, state, scope and redirect_uri; with scope removed, the
     * link no longer reaches Dart as app-to-app.
     */
    private static final String APP_TO_APP_LINK = "https://links.example.org/alexa?client_id=skill1&response_type=code"
            + "&state=st9&scope=alexa%3A%3Askills&redirect_uri=https%3A%2F%2Falexa.amazon.com%2Flinked";
    /**
     * A launch intent with this action and the REDIRECT_URI and CLIENT_ID extras is read as a
     * Google app flip.
     */
    private static final String APP_FLIP = "{\"action\": \"com.zalmevik.solbetix.connectlife.appflip\", "
            + "\"extras\": {\"REDIRECT_URI\": \"https://oauth-redirect.example.com/r\", \"CLIENT_ID\": \"g1\"}}";

    private final DartPlayer dart = new DartPlayer(null);

    @Before
    public void newProcess() {
        // The managers are singletons of the process: each test starts as a new process would.
        VoiceManagerDataManager.getInstance().alexaFlipClientId = "";
        // Without this, a code left by an earlier test's link could show up in a later
        // readCachedVoiceAssistantCode call.
        VoiceAssistantManager.getInstance().setAlexaCode("");
    }

    @Test
    public void openAlexaUrlOpensTheAlexaAppWhenInstalledElseTheLoginPage() throws Exception {
        dart.start();
        // Without the Alexa app installed, the login URL opens as an implicit intent with no
        // component.
        String linking = new JSONObject(Map.of("appUrl", ALEXA_APP_PAGE, "lwaUrl", LOGIN_PAGE, "goToBinding", "1")).toString();
        dart.call("voice_assistant", "openAlexaUrl", linking);
        Intent started = nextStarted();
        assertEquals(LOGIN_PAGE, started.getDataString());
        assertNull(started.getComponent());

        // Once a package handling the Alexa host is installed, appUrl opens explicitly in that
        // package.
        dart.run("install com.amazon.dee.app https://alexa.amazon.com");
        dart.call("voice_assistant", "openAlexaUrl", linking);
        started = nextStarted();
        assertEquals(ALEXA_APP_PAGE, started.getDataString());
        assertEquals("com.amazon.dee.app", started.getComponent().getPackageName());
    }

    @Test
    public void openAlexaUrlWithBadJsonOpensNothing() {
        dart.start();
        dart.call("voice_assistant", "openAlexaUrl", "{\"appUrl\": ");
        assertNull(nextStarted());
        // Malformed JSON starts nothing and sends nothing to Dart, not even a reply.
        assertTrue(dart.lines.isEmpty());
    }

    @Test
    public void gotoAlexaAuthMethodOpensTheLinkThatReturnsTheCode() {
        dart.start();
        dart.call("voice_assistant", "gotoAlexaAuthMethod", "https://alexa.amazon.com/linked?code=C0DE&state=st9");
        assertEquals("https://alexa.amazon.com/linked?code=C0DE&state=st9", nextStarted().getDataString());
    }

    @Test
    public void alexaAppToAppLinkReachesDartFromTheStartAndAsANewIntent() throws Exception {
        dart.run("start {\"action\": \"android.intent.action.VIEW\", \"data\": \"" + APP_TO_APP_LINK + "\"}");
        // The payload holds response_type, the decoded redirect_uri, client_id and state, but not
        // scope.
        dart.call("voice_assistant", "readAlexaIntentExtras", null);
        String extras = "invoke voice_assistant callFlutterObtainAlexaCode \"{\\\"response_type\\\":\\\"code\\\","
                + "\\\"redirect_uri\\\":\\\"https://alexa.amazon.com/linked\\\",\\\"client_id\\\":\\\"skill1\\\","
                + "\\\"state\\\":\\\"st9\\\"}\"";
        assertEquals(extras, last());

        // Clearing the log makes the new-intent path produce the line on its own.
        dart.lines.clear();
        dart.run("intent {\"action\": \"android.intent.action.VIEW\", \"data\": \"" + APP_TO_APP_LINK + "\"}");
        assertTrue(dart.lines.contains(extras));
    }

    @Test
    public void alexaLinkMissingAParameterIsNoAppToAppLink() throws Exception {
        dart.run("start {\"action\": \"android.intent.action.VIEW\", \"data\": \""
                + APP_TO_APP_LINK.replace("&scope=alexa%3A%3Askills", "") + "\"}");
        dart.call("voice_assistant", "readAlexaIntentExtras", null);
        // No invoke line at all is sent, not even an empty one.
        assertFalse(dart.lines.stream().anyMatch(line -> line.startsWith("invoke")));
    }

    @Test
    public void linkCarryingACodeReachesDartAsReturnAlexaAuthCode() throws Exception {
        dart.run("start {\"action\": \"android.intent.action.VIEW\", \"data\": \"https://links.example.org/alexa?code=ABC&state=st9\"}");
        dart.call("voice_assistant", "readCachedVoiceAssistantCode", null);
        // A code that arrives with the launch intent comes back with the cachedAlexaCode_ prefix,
        // while codes from new intents below go to Dart unprefixed.
        assertEquals("invoke voice_assistant returnAlexaAuthCode \"cachedAlexaCode_ABC\"", last());

        dart.run("intent {\"action\": \"android.intent.action.VIEW\", \"data\": \"connect://alexa?code=XYZ&state=st9\"}");
        assertEquals("invoke voice_assistant returnAlexaAuthCode \"XYZ\"", last());
        // the code is read by its name wherever it stands in the link
        dart.run("intent {\"action\": \"android.intent.action.VIEW\", \"data\": \"connect://alexa?state=st9&code=UVW\"}");
        assertEquals("invoke voice_assistant returnAlexaAuthCode \"UVW\"", last());
    }

    @Test
    public void appFlipStartOrGoogleLinkReachesDartAsReturnGoogleInfo() throws Exception {
        // The app-flip extras become returnGoogleInfo with response_type "code" and an empty
        // state.
        dart.run("start " + APP_FLIP);
        dart.call("voice_assistant", "readCachedVoiceAssistantCode", null);
        assertEquals("invoke voice_assistant returnGoogleInfo \"{\\\"response_type\\\":\\\"code\\\","
                + "\\\"redirect_uri\\\":\\\"https://oauth-redirect.example.com/r\\\",\\\"client_id\\\":\\\"g1\\\","
                + "\\\"state\\\":\\\"\\\"}\"", last());

        // A VIEW link with redirect_uri and client_id query parameters gives the same payload with
        // its own client_id.
        dart.run("intent {\"action\": \"android.intent.action.VIEW\", \"data\": \"https://links.example.org/google"
                + "?redirect_uri=https%3A%2F%2Foauth-redirect.example.com%2Fr&client_id=g2\"}");
        assertEquals("invoke voice_assistant returnGoogleInfo \"{\\\"response_type\\\":\\\"code\\\","
                + "\\\"redirect_uri\\\":\\\"https://oauth-redirect.example.com/r\\\",\\\"client_id\\\":\\\"g2\\\","
                + "\\\"state\\\":\\\"\\\"}\"", last());
    }

    @Test
    public void gotoGoogleAuthMethodFinishesWithTheCode() throws Exception {
        dart.run("start " + APP_FLIP);
        // The activity finishes with RESULT_OK and the code in the AUTHORIZATION_CODE extra.
        dart.call("voice_assistant", "gotoGoogleAuthMethod", "{\"code\": \"G-CODE\"}");
        MainActivity activity = dart.main().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("G-CODE", shadowOf(activity).getResultIntent().getStringExtra("AUTHORIZATION_CODE"));
    }

    @Test
    public void exitGoogleAuthMethodFinishesCanceledWithTheErrorExtras() throws Exception {
        dart.run("start " + APP_FLIP);
        dart.call("voice_assistant", "exitGoogleAuthMethod", null);
        MainActivity activity = dart.main().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The default 0 makes a missing extra fail, so both extras must be set to 1.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("ERROR_TYPE", 0));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("ERROR_CODE", 0));
    }

    @Test
    public void openGoogleHomeOpensTheLink() {
        dart.start();
        dart.call("voice_assistant", "openGoogleHome", "https://home.example.com/setup");
        assertEquals("https://home.example.com/setup", nextStarted().getDataString());
    }

    private Intent nextStarted() {
        // Takes the next activity started on the application, or null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String last() {
        // The newest line in the log; calling it with an empty log throws
        // IndexOutOfBoundsException.
        return dart.lines.get(dart.lines.size() - 1);
    }
}
