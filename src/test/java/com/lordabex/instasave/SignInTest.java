/*
 * Drives the sign-in screen end to end against the local API server. openLogin launches the main
 * activity with no stored session and follows it to Login. post submits credentials straight to
 * the authorize URL the web view loaded. redirect hands a URL to the web view's client as if the
 * page had navigated there. The "session" preferences are where the tests read what sign-in stored
 * and what sign-out cleared, and the last test follows the help link into LoginHelp.
 */
package com.lordabex.instasave;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordabex.instasave.activities.Login;
import com.lordabex.instasave.activities.LoginHelp;
import com.lordabex.instasave.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    private Login login;
    private WebView web;

    /** Opens the app with no session: it shows the sign-in page. */
    private void openLogin() throws Exception {
        // With no session the main activity is expected to start Login next; the cast throws if it
        // started anything else.
        login = (Login) startNext(start(MainActivity.class));
        web = login.findViewById(R.id.wvLogin);
    }

    /** Sends the sign-in form of the page the web view loaded; the redirect it gives, or null. */
    private String post(String user, String password) throws Exception {
        // The query of the loaded authorize URL (client id, redirect URI, response type) is reused
        // as the POST body, with the credentials appended unencoded, so they must not contain & or
        // =.
        String url = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed so the 302's Location header can be read; a wrong password
        // gets the form again with status 200 and no Location, hence null.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write((url.substring(url.indexOf('?') + 1) + "&username=" + user + "&password=" + password).getBytes());
        return c.getHeaderField("Location");
    }

    private boolean redirect(String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private SharedPreferences session() {
        return app.getSharedPreferences("session", 0);
    }

    @Test
    public void signInStoresSessionAndOpensMainScreen() throws Exception {
        openLogin();
        // The page must come from the local server and carry the expected client id.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/oauth/authorize/?client_id=local-client-id"));
        String redirect = post("alice", "alice123");
        // True means the client took over the navigation because the URL carries a token fragment.
        assertTrue(redirect(redirect));
        waitFor(login::isFinishing);
        // Everything after the first '=' is the token, which works because the redirect URI before
        // the fragment holds no '='; the server's tokens are the user id, a dot and 32 hex digits.
        assertEquals(redirect.substring(redirect.indexOf('=') + 1), session().getString("access_token", null));
        assertEquals("alice", session().getString("user", null));
        // The server knows alice as id 1, and her avatar URL is built from that id.
        assertEquals("1", session().getString("id", null));
        assertEquals(server.url() + "/avatars/1.jpg", session().getString("avatar", null));
        // Login is expected to have started the main screen, which stays open now that a session
        // exists.
        assertFalse(startNext(login).isFinishing());
    }

    @Test
    public void wrongSignInGivesNoSession() throws Exception {
        openLogin();
        assertNull(post("alice", "wrong"));
        // The sign-in page's own URL has no token fragment, so the web view is left to load it.
        assertFalse(redirect(shadowOf(web).getLastLoadedUrl()));
        // A token fragment on another host is not taken over.
        assertFalse(redirect("http://other.example#access_token=1.x"));
        // A URL on the app's redirect base is intercepted even with a token the server will
        // reject, and the failed lookup runs behind a loading dialog.
        assertTrue(redirect(InstagramAuth.instagramUrl + "#access_token=bogus"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Only after that dialog closes is it certain the lookup ended, so the checks below see
        // its final outcome.
        waitFor(() -> !loading.isShowing());
        assertFalse(login.isFinishing());
        assertNull(session().getString("access_token", null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signOutWithConfirmation() throws Exception {
        signIn("alice", "alice123");
        MainActivity main = start(MainActivity.class);
        // The first pass cancels and must keep the token, the second confirms and must clear it,
        // so the expected result flips with the button.
        for (int button : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            toolbar(main, R.drawable.other, "Log out");
            assertEquals("Do you really want to log out?", alert().getMessage());
            answer(button);
            assertEquals(button == BUTTON_NEGATIVE, session().getString("access_token", null) != null);
        }
        assertNull(session().getString("user", null));
        // Without a session the main activity sends the user back to Login.
        assertTrue(startNext(main) instanceof Login);
    }

    @Test
    public void cannotLoginLinkOpensHelp() throws Exception {
        openLogin();
        TextView title = login.findViewById(R.id.tvTitle);
        Spanned text = (Spanned) title.getText();
        // The title text is expected to hold one clickable span, the help link.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("( Can't sign in? )", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // The neutral button only closes the alert, which the second pass checks before clicking
        // again; the negative button is the one that opens LoginHelp.
        for (int button : new int[]{BUTTON_NEUTRAL, BUTTON_NEGATIVE}) {
            assertNull(shadowOf(login).getNextStartedActivity());
            link.onClick(title);
            assertEquals("Sign-in help", alert().getTitle());
            for (int id : new int[]{R.id.btnHelp, R.id.btnOk}) assertNull(ShadowDialog.getLatestDialog().findViewById(id));
            answer(button);
        }
        LoginHelp page = (LoginHelp) startNext(login);
        WebView web = page.findViewById(R.id.wvPage);
        assertEquals("https://help.instagram.com/374546259294234", shadowOf(web).getLastLoadedUrl());
        // While the last finished page differs from the help start page, back returns the web view
        // to the start page instead of closing the activity.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://help.instagram.com/other");
        back(page);
        assertFalse(page.isFinishing());
        assertEquals("https://help.instagram.com/374546259294234", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://help.instagram.com/374546259294234");
        // Once the start page is the finished one, back closes the activity.
        back(page);
        assertTrue(page.isFinishing());
    }
}
