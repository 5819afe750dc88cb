/*
 * Drives the balance, payment-card, settings and logout screens under Robolectric against the
 * server that ServerTest provides, and checks each result twice: in the app's own UserManager and
 * in a fresh authenticated request sent through send with a Reply. Each test logs in first. It
 * then reaches its screen the way a person does, through fromOwnProfile, which returns the Intent
 * the profile screen started, or builds the screen directly. Volley answers arrive on the main
 * looper, so until and idle keep running that looper and yielding until the expected text, flag or
 * fragment appears. Stripe token creation is switched on just before each card is entered and
 * switched off again after every test.
 */
package com.melritix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.melritix.android.R;
import com.melritix.android.ServerTest;
import com.melritix.android.activity.BallanceActivity;
import com.melritix.android.activity.BrowserActivity;
import com.melritix.android.activity.PaymentActivity;
import com.melritix.android.activity.SettingsActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.activity.TutorialActivity;
import com.melritix.android.activity.UserDetailsActivity;
import com.melritix.android.activity.VisorAuthenticateActivity;
import com.melritix.android.activity.WhereWeOperateActivity;
import com.melritix.android.activity.WithdrawActivity;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.CardParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.VisorAppSharedPreferences;
import com.melritix.android.model.domain.StripeCard;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.fragments.AddPhoneFragment;
import com.melritix.android.ui.fragments.PaymentFragment;
import com.melritix.android.ui.fragments.PostWithdrawFragment;
import com.melritix.android.util.ErrorUtils;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 40-43: balance, payment cards, settings and logout, driven through their screens. */
public class AccountJobsTest extends ServerTest {

    /**
     * Runs after every test, so a Stripe token permission switched on in one test does not carry
     * over into the next.
     */
    @After
    public void noStripe() {
        Stripe.allowTokensForTesting(false);
    }

    /** Runs the main looper (where Volley delivers) until the condition holds. */
    static void until(String what, Callable<Boolean> done) throws Exception {
        // The deadline is 20 seconds of wall-clock time. The condition is checked before the
        // looper runs, so a condition that already holds returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            // Fails the test with the given label once the deadline passes, instead of looping
            // forever.
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            // Runs every task the main looper has queued. The yield lets network threads post
            // their responses, which are picked up on the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Twenty looper passes with a yield after each, and no condition checked. It suits steps whose
     * effects are local, such as a click that opens a dialog. It gives no guarantee that a network
     * reply has arrived.
     */
    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentManager fm, String tag) {
        // Idling first lets pending fragment transactions commit, so a dialog shown just before
        // this call can be found by its tag.
        idle();
        Fragment f = fm.findFragmentByTag(tag);
        // The fragment must be both present and added. The cast on return is unchecked, so asking
        // for the wrong T fails at the caller's assignment.
        assertTrue(tag + " is not shown", f != null && f.isAdded());
        return (T) f;
    }

    static void clickItem(ListView list, int position) {
        // The shadow lays out the adapter's rows so that getChildAt(position) is not null. The
        // position is used both as the adapter position and as the child index, which holds only
        // while rows from 0 are laid out.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Types the text into the field one character at a time, as the keyboard does. */
    static void type(View root, int id, String text) {
        EditText field = (EditText) root.findViewById(id);
        // Appending one character at a time makes every TextWatcher see each intermediate value.
        // For example, "12" arrives as "1" and then "12", which is what the form's card and date
        // checks react to.
        for (char ch : text.toCharArray()) {
            field.append(String.valueOf(ch));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills AddCardDialog's form (number, then expiry and CVV) and presses its button. */
    static void enterCard(View dialog, String number, String month, String year) {
        fillCard(dialog, number, month, year);
        // fillCard has already asserted that the action button is enabled, so this click submits a
        // form the dialog accepted.
        dialog.findViewById(R.id.cl_btn_action).performClick();
    }

    static void fillCard(View dialog, String number, String month, String year) {
        type(dialog, R.id.cl_et_card_number, number);
        // The date and CVV row must appear once the card number alone is typed. It is checked
        // before the test types into it.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cl_ll_date_and_cvv_fields).getVisibility());
        type(dialog, R.id.cl_et_expiry_month, month);
        type(dialog, R.id.cl_et_expiry_year, year);
        type(dialog, R.id.cl_et_cvv, "123");
        // The button is expected to be enabled only after all four fields hold valid input.
        assertTrue("card form not accepted", dialog.findViewById(R.id.cl_btn_action).isEnabled());
    }

    /** The own user as the app reads it from the server. */
    User me() {
        // Asks the server for the logged-in user by id, with auth, and returns the parsed body
        // from the Reply. The result shows what the server stored, not UserManager's cached copy.
        Reply<User> reply = new Reply<>();
        return send(new ApiRequest<User>(Request.Method.GET,
                Urls.getUserById(userManager().getUser().getId()), reply, new Parser<User>(User.class)).withAuth(),
                reply).value();
    }

    UserManager userManager() {
        // Looked up from the app's object graph on every call, so it reflects any login or logout
        // that came before.
        return app.getObjectGraph().get(UserManager.class);
    }

    static String funds(Activity balance) {
        // The funds text, such as "$10.00", as the balance screen shows it.
        return text(balance.getWindow().getDecorView(), R.id.fp_tv_funds);
    }

    /**
     * The main screen's "My profile" item, then the own profile's Balance or Settings item: the screen that
     * opens. Both screens are closed again.
     */
    Intent fromOwnProfile(int item) throws Exception {
        // setup() takes the main screen, opened on its map tab, through create, start and resume.
        ActivityController<TabActivity2> main = Robolectric.buildActivity(TabActivity2.class,
                TabActivity2.newIntent(app, TabActivity2.TAB_MAP)).setup();
        idle();
        // Calling onMenuItemSelected with the options-panel feature acts like tapping the overflow
        // menu's My profile item.
        main.get().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                shadowOf(main.get()).getOptionsMenu().findItem(R.id.menu_my_profile));
        Intent own = started(main.get());
        // The profile must be opened for the logged-in user's own id, which is what makes Balance
        // and Settings visible.
        assertEquals(userManager().getUser().getId(), own.getStringExtra("key_user_id"));
        ActivityController<UserDetailsActivity> profile = Robolectric.buildActivity(UserDetailsActivity.class, own)
                .setup();
        idle();
        Menu options = shadowOf(profile.get()).getOptionsMenu();
        assertTrue(options.findItem(item).isVisible());
        // Balance is drawn as an action view, so it is clicked through its view. Settings is a
        // plain menu item and goes through onMenuItemSelected.
        if (item == R.id.action_ballance) {
            options.findItem(item).getActionView().performClick();
        } else {
            profile.get().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, options.findItem(item));
        }
        Intent opened = started(profile.get());
        // Both screens are torn down before returning, so only the started Intent outlives this
        // call, and the caller builds the target screen from it.
        profile.pause().stop().destroy();
        main.pause().stop().destroy();
        return opened;
    }

    /** Balance → Add funds → an amount (row of funds_list) → the card picker. */
    static Fragment pickCardFor(Activity balance, FragmentManager dialogs, int amountRow) {
        // amountRow is a row index in the funds list. In job 40, rows 1, 0 and 2 move the balance
        // from $0.00 to $10.00, then $15.00, then $35.00, so they add $10, $5 and $20.
        balance.findViewById(R.id.fp_ll_add_funds).performClick();
        clickItem((ListView) shown(dialogs, "dialog_card").getView().findViewById(R.id.dc_lv_funds_list), amountRow);
        return shown(dialogs, "pick_card_dialog");
    }

    @Test
    public void job40BalanceAddFundsWithNewAndSavedCardsThenWithdraw() throws Exception {
        login("EAABjob40balance");
        ActivityController<BallanceActivity> c = Robolectric.buildActivity(BallanceActivity.class,
                fromOwnProfile(R.id.action_ballance)).setup();
        BallanceActivity activity = c.get();
        FragmentManager dialogs = activity.getSupportFragmentManager();
        // A fresh account starts at zero, and every later amount is checked against this.
        until("balance", () -> "$0.00".equals(funds(activity)));

        // $10 from a new card used once: the token goes with the funds, no card is kept.
        Fragment pickCard = pickCardFor(activity, dialogs, 1);
        // The picker's "add new card" opens add_card_dialog on the same fragment manager.
        pickCard.getView().findViewById(R.id.add_new_card).performClick();
        Fragment addCard = shown(dialogs, "add_card_dialog");
        // The link box starts unchecked, so by default a card is used for this payment only and is
        // not kept on the account.
        assertFalse(((CheckBox) addCard.getView().findViewById(R.id.link_card_checkbox)).isChecked());
        // Token creation is switched on again before each card entry in this test, not just once.
        Stripe.allowTokensForTesting(true);
        enterCard(addCard.getView(), "4242424242424242", "12", "31");
        until("funds added", () -> "$10.00".equals(funds(activity)));
        // The screen shows $10.00 while the server and the cached user both hold 1000, so balances
        // are stored in cents.
        assertEquals(1000, me().getAcc().getBalance());
        assertEquals(1000, userManager().getUser().getAcc().getBalance());
        // The card was not linked, so the server lists no cards for the account.
        assertTrue(cards().isEmpty());
        idle();
        // After a successful payment, all three stacked dialogs are gone, not just the topmost
        // one.
        for (String tag : new String[]{"dialog_card", "pick_card_dialog", "add_card_dialog"}) {
            assertEquals(tag + " still shown", null, dialogs.findFragmentByTag(tag));
        }

        // $5 from a new card kept on the account, then $20 from that card picked from the list.
        pickCardFor(activity, dialogs, 0).getView().findViewById(R.id.add_new_card).performClick();
        addCard = shown(dialogs, "add_card_dialog");
        // Ticking the link box makes the server keep this card after the payment.
        addCard.getView().findViewById(R.id.link_card_checkbox).performClick();
        Stripe.allowTokensForTesting(true);
        enterCard(addCard.getView(), "5555555555554444", "06", "32");
        until("funds added", () -> "$15.00".equals(funds(activity)));
        // The kept card is listed with the last four digits of the number just typed.
        assertEquals("4444", cards().get(0).getLastFour());
        ListView listed = (ListView) pickCardFor(activity, dialogs, 2).getView().findViewById(R.id.cards_list_view);
        // The picker loads saved cards asynchronously, so the test waits for the row before
        // clicking it.
        until("cards listed", () -> listed.getCount() == 1);
        clickItem(listed, 0);
        // Picking the saved card for row 2 adds $20: 15 + 20 = 35.
        until("funds added", () -> "$35.00".equals(funds(activity)));
        assertEquals(3500, me().getAcc().getBalance());

        activity.findViewById(R.id.fp_ll_withdraw).performClick();
        // The withdraw screen is opened from the Intent the balance screen started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<WithdrawActivity> w = Robolectric.buildActivity(WithdrawActivity.class, intent).setup();
        View screen = w.get().getWindow().getDecorView();
        // The intro's continue button shows the form. Idling lets that change take effect before
        // fields are read.
        w.get().findViewById(R.id.continue_withdraw_button).performClick();
        idle();
        // The email field is prefilled from the logged-in user.
        assertEquals(userManager().getUser().getEmail(), text(screen, R.id.withdraw_email));
        type(screen, R.id.withdraw_account_number, "000123456789");
        type(screen, R.id.withdraw_routing_number, "021000021");
        type(screen, R.id.withdraw_amount, "40");
        // $40 is more than the $35 balance, so the button stays disabled.
        assertFalse("more than the balance", screen.findViewById(R.id.withdraw_button).isEnabled());
        ((EditText) screen.findViewById(R.id.withdraw_amount)).getText().clear();
        // 99999999999 is larger than the int maximum of 2147483647. The form must reject it rather
        // than wrap it to another value.
        type(screen, R.id.withdraw_amount, "99999999999");
        assertFalse("past the int range", screen.findViewById(R.id.withdraw_button).isEnabled());
        ((EditText) screen.findViewById(R.id.withdraw_amount)).getText().clear();
        type(screen, R.id.withdraw_amount, "30");
        // The amount field shows what was typed with a "$ " prefix, so "30" reads "$ 30".
        assertEquals("$ 30", text(screen, R.id.withdraw_amount));
        screen.findViewById(R.id.withdraw_button).performClick();
        // Success is shown by the container's fragment changing to PostWithdrawFragment, not by a
        // new activity.
        until("withdrawn", () -> w.get().getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof PostWithdrawFragment);
        // 3500 − 3000 = 500 cents left on the server.
        assertEquals(500, me().getAcc().getBalance());
        // The server's outbox has a message that names the bank account by the last four digits
        // typed above.
        assertTrue(server().getOutbox().toString().contains("account ending 6789"));
        w.get().findViewById(R.id.return_my_profile_button).performClick();
        assertTrue(w.get().isFinishing());

        // Pausing and resuming the balance screen makes it read the balance again, now $5.00.
        c.pause().resume();
        until("balance after withdraw", () -> "$5.00".equals(funds(activity)));
    }

    /** The cards as the app reads them from the server. */
    List<StripeCard> cards() {
        Reply<List<StripeCard>> reply = new Reply<>();
        // Reads the account's saved cards from the server with auth, parsed by CardParser.
        return send(new ApiRequest<List<StripeCard>>(Request.Method.GET, Urls.getUserCard(), reply,
                new CardParser()).withAuth(), reply).value();
    }

    static boolean primaryShown(ListView list, int position) {
        // Rows are laid out first so that getChildAt finds the row at this position.
        shadowOf(list).populateItems();
        return list.getChildAt(position).findViewById(R.id.card_primary_image).getVisibility() == View.VISIBLE;
    }

    @Test
    public void job41CardsPrimaryRemoveAndAutoRecharge() throws Exception {
        login("EAABjob41payment");
        // PaymentActivity is built without an Intent. Its PaymentFragment sits in R.id.container.
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentFragment payment = (PaymentFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.container);
        View screen = payment.getView();
        ListView list = (ListView) screen.findViewById(R.id.fp_lv_card_list);
        Switch autoFund = (Switch) screen.findViewById(R.id.fp_sw_auto_fund_toggle);
        idle();
        // With no saved cards, the empty view is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fp_tv_empty_view).getVisibility());

        // Auto-recharge without a card asks for one first, then turns itself on.
        autoFund.performClick();
        // The switch does not turn on while there is no card. It opens the add-card dialog
        // instead.
        assertFalse(autoFund.isChecked());
        Fragment addCard = shown(payment.getFragmentManager(), "dialog_card");
        // This dialog hides the link box, and the card entered here is later listed on the
        // account.
        assertEquals(View.GONE, addCard.getView().findViewById(R.id.link_card_checkbox).getVisibility());
        Stripe.allowTokensForTesting(true);
        enterCard(addCard.getView(), "4242424242424242", "03", "31");
        // Auto-recharge turns on by itself once the card is saved. The wait watches UserManager's
        // cached user.
        until("auto recharge on", () -> userManager().getUser().getAutoRecharge());
        assertTrue(autoFund.isChecked());
        assertTrue(text(screen, R.id.fp_tv_auto_fund_text).endsWith("On"));
        assertTrue(me().getAutoRecharge());
        // The card added for auto-recharge is the only row in the list.
        assertEquals(1, list.getCount());

        // The add-card menu item is delivered straight to the fragment as a RoboMenuItem.
        payment.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_card));
        addCard = shown(payment.getFragmentManager(), "dialog_card");
        Stripe.allowTokensForTesting(true);
        View form = addCard.getView();
        fillCard(form, "5555555555554444", "11", "29");
        // a month or year deleted again turns the button off until it is typed anew
        for (int field : new int[]{R.id.cl_et_expiry_month, R.id.cl_et_expiry_year}) {
            // For each date field, the typed value is kept, the field is cleared, the button is
            // checked to be disabled, and the value is typed again. This shows that deleting a
            // valid field switches the button back off.
            String typed = text(form, field);
            ((EditText) form.findViewById(field)).getText().clear();
            assertFalse(form.findViewById(R.id.cl_btn_action).isEnabled());
            type(form, field, typed);
        }
        form.findViewById(R.id.cl_btn_action).performClick();
        // The list refreshes from the server, so the test waits for the second row.
        until("second card listed", () -> list.getCount() == 2);
        // each card as it was entered
        assertEquals("Visa •••• 4242", text(list.getChildAt(0), R.id.card_number_text));
        assertEquals("Expires 03/31", text(list.getChildAt(0), R.id.card_expiry_text));
        assertEquals("MasterCard •••• 4444", text(list.getChildAt(1), R.id.card_number_text));
        assertEquals("Expires 11/29", text(list.getChildAt(1), R.id.card_expiry_text));
        // The first card saved is the primary one.
        assertTrue(primaryShown(list, 0));
        assertFalse(primaryShown(list, 1));

        // Tapping the second card makes it primary on the server and in the list.
        clickItem(list, 1);
        until("primary changed", () -> primaryShown(list, 1));
        assertFalse(primaryShown(list, 0));
        List<StripeCard> cards = cards();
        // The server lists the cards in the same order as the screen, so index 1 is the card
        // ending 4444.
        assertEquals("4444", cards.get(1).getLastFour());
        assertTrue(cards.get(1).isIsPrimary());
        assertFalse(cards.get(0).isIsPrimary());

        shadowOf(list).populateItems();
        // The list's long-click listener is called directly on the first row. The confirmation
        // dialog's positive button then removes that card.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the card ending 4444, which is now primary, remains.
        until("card removed", () -> list.getCount() == 1);
        cards = cards();
        assertEquals(1, cards.size());
        assertEquals("4444", cards.get(0).getLastFour());

        // With a card on file, the switch turns auto-recharge off directly, without a dialog.
        autoFund.performClick();
        until("auto recharge off", () -> !userManager().getUser().getAutoRecharge());
        assertFalse(me().getAutoRecharge());
        assertTrue(text(screen, R.id.fp_tv_auto_fund_text).endsWith("Off"));
    }

    static Intent started(Activity activity) throws Exception {
        // A one-element array lets the lambda hand back the Intent. getNextStartedActivity removes
        // each Intent it returns, so it has to be kept the moment it is seen.
        final Intent[] next = new Intent[1];
        until("an activity started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void job42SettingsNotificationsDistanceAndLinks() throws Exception {
        login("EAABjob42settings");
        // The settings screen is opened through the own profile's Settings item.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                fromOwnProfile(R.id.action_settings)).setup().get();
        Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View screen = settings.getView();
        Switch push = (Switch) screen.findViewById(R.id.fm_sw_notification_switch);
        // A new user has push notifications on with a 1 mi limit.
        assertTrue(push.isChecked());
        assertEquals("1 mi", text(screen, R.id.fm_tv_push_notification_limit_tv));

        screen.findViewById(R.id.fm_ll_push_notifications_limit).performClick();
        Fragment distances = shown(settings.getFragmentManager(), "dialog_card");
        ListView list = (ListView) distances.getView().findViewById(R.id.ndd_lv_distances);
        // The 1 mi limit is checked at row 2. Choosing row 3 and confirming changes it to 2 mi.
        assertEquals(2, list.getCheckedItemPosition());
        clickItem(list, 3);
        distances.getView().findViewById(R.id.ndd_btn_confirm).performClick();
        until("push distance", () -> "2 mi".equals(text(screen, R.id.fm_tv_push_notification_limit_tv)));
        // The value stored in the cached user and on the server is checked with a tolerance of
        // 0.5.
        assertEquals(3218f, userManager().getUser().getPushDistance(), 0.5f);
        assertEquals(3218f, me().getPushDistance(), 0.5f);

        push.performClick();
        until("push off", () -> !userManager().getUser().getPushChecked());
        assertFalse(me().getPushChecked());
        // When push is off, the distance limit text is disabled.
        assertFalse(screen.findViewById(R.id.fm_tv_push_notification_limit_tv).isEnabled());

        // SMS needs a phone number first (job 8 goes on from here).
        Switch sms = (Switch) screen.findViewById(R.id.fm_sw_sms_switch);
        // Without a phone number, the SMS switch stays off and the container shows
        // AddPhoneFragment instead.
        sms.performClick();
        idle();
        assertFalse(sms.isChecked());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddPhoneFragment);
        // Going back without adding a phone leaves SMS off on the server.
        activity.onBackPressed();
        idle();
        assertFalse(me().getSmsChecked());

        screen.findViewById(R.id.fm_tv_tutorial).performClick();
        // Each of these links starts one activity. started waits for each in turn, and each is
        // checked by its component class.
        Intent tutorial = started(activity);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        screen.findViewById(R.id.fm_tv_operate).performClick();
        assertEquals(WhereWeOperateActivity.class.getName(), started(activity).getComponent().getClassName());
        screen.findViewById(R.id.fm_tv_feedback).performClick();
        // The feedback Intent carries the mail Intent in EXTRA_INTENT. It is a SENDTO to the
        // mailto address from the app's string resource.
        Intent mail = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.email_address), mail.getData().toString());

        screen.findViewById(R.id.fm_tv_terms).performClick();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started(activity)).setup().get();
        assertEquals(app.getString(R.string.fm_terms), browser.getTitle().toString());
        // The browser's content root holds the WebView as its first child. The check is on the URL
        // the WebView last loaded.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.site_terms), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void job43LogoutClearsEverythingAndOpensTheLoginScreen() throws Exception {
        // login returns the server's User, which is kept to restore the session locally later.
        User user = login("EAABjob43logout");
        // The auth token is saved before logout clears it, so it can be sent again afterwards.
        String key = userManager().getAuthToken();
        // This writes a launch count so that default preferences are not empty. The emptiness
        // check after logout then proves they were cleared.
        new VisorAppSharedPreferences(app).increaseNumberOfLaunchTimes();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                fromOwnProfile(R.id.action_settings)).setup().get();

        activity.findViewById(R.id.fm_tv_logout).performClick();
        Intent login = started(activity);
        assertEquals(VisorAuthenticateActivity.class.getName(), login.getComponent().getClassName());
        // The login screen starts with CLEAR_TASK, so no screen from before logout stays behind
        // it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(userManager().isLoggedIn());
        assertEquals(null, userManager().getUser());
        // Logout also removes every account of the app's package type from AccountManager.
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getPackageName()).length);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());

        // The server no longer takes the old session.
        userManager().setUser(user, key);
        Reply<User> refused = new Reply<>();
        send(new ApiRequest<User>(Request.Method.GET, Urls.getUserById(user.getId()), refused,
                new Parser<User>(User.class)).withAuth(), refused);
        assertEquals(1, ErrorUtils.getErrorCode(refused.error()));
    }
}
