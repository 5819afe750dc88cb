/*
 * Lets the user pick a username. Each time the fragment starts, it fetches suggestions into the
 * input's dropdown, and each edit sends the typed name to a validation request. The button or the
 * keyboard's Done key submits the name, stores the returned User via UserManager and moves on to
 * the tutorial, finishing the activity. The validation result in inputUserIsValid is shared by the
 * validation listener, updateView and the Done handler, and it is saved across recreation. Dagger
 * injects userManager and ButterKnife binds the views and the click handler.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.parser.SuggestedUserNameParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.KeyboardUtils;

import java.util.List;

import javax.inject.Inject;

public class ChooseUsernameFragment extends BaseFragment implements NetworkComponent {

	/**
	 * All validation requests carry this tag, so cancelAll can drop checks for older text.
	 */
	private static final String CHECK_USER_TAG = "check_username";

	private static final String INPUT_VALID_KEY = "input_valid";

	@Inject
	UserManager userManager;

	@InjectView(R.id.username_input)
	AutoCompleteTextView userInput;

	@InjectView(R.id.submit_username_btn)
	Button submitUserBtn;

	/**
	 * Becomes true only when a validation request succeeds; it decides whether the button is
	 * enabled and whether Done submits.
	 */
	private boolean inputUserIsValid = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the view.
		return inflater.inflate(R.layout.choose_username_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		userInput.addTextChangedListener(new UsernameInputWatcher());
		if(savedInstanceState != null) {
			// The flag is restored here rather than in onCreate because this is where the views
			// are set up.
			inputUserIsValid = savedInstanceState.getBoolean(INPUT_VALID_KEY);
		}
		userInput.setOnEditorActionListener(new OnDonePressedListener());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so suggestions are fetched again each time the fragment becomes
		// visible.
		getUsernameSuggestions();
	}
	
	/**
	 * The right-hand drawable slot shows the check icon for a valid name and is cleared otherwise.
	 */
	private void updateView() {
		if(inputUserIsValid) {
			submitUserBtn.setEnabled(true);
			userInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checked_white, 0);
		} else {
			submitUserBtn.setEnabled(false);
			userInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(INPUT_VALID_KEY, inputUserIsValid);
	}

	private class UsernameInputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The check icon goes away at once on each edit, but the button keeps its previous
			// state until the new validation answer arrives.
			userInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			checkUsernameValid(s.toString());
		}

	}
	
	private void getUsernameSuggestions() {
		getRequestQueue().add(new ApiRequest<List<String>>(Method.GET, Urls.getUsernameSuggestions(), new GetSuggestionsListener(), 
				new SuggestedUserNameParser()).withAuth());
	}

	private void checkUsernameValid(String inputUsername) {
		// NoOpParser ignores the body. Any success response marks the name valid, and any error
		// marks it invalid. Earlier checks are cancelled so only the latest text is reported.
		getRequestQueue().cancelAll(CHECK_USER_TAG);
		getRequestQueue().add(new ApiRequest<Object>(Method.POST, Urls.validateUsername(), 
				new ValidateUsernameRequestListener(), new NoOpParser())
		.withParam("userName", inputUsername)
		.withAuth()
		.withTag(CHECK_USER_TAG));
	}

	private class OnDonePressedListener implements OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			boolean handled = false;
			// Done is always consumed; with an invalid name it does nothing, so the keyboard stays
			// open, while other actions fall through to default handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if(inputUserIsValid) {
					submitUserData();
					KeyboardUtils.dismissFromView(getActivity(), v);
				}
				handled = true;
			}
			return handled;
		}
		
	}

	@OnClick(R.id.submit_username_btn)
	public void submitUserData() {
		// The progress indicator is dismissed in both UpdateUserListener callbacks.
		showProgress();
		// Sends the input text as it stands at submit time.
		getRequestQueue().add(new ApiRequest<User>(Method.POST, Urls.registerUserName(), new UpdateUserListener(), new Parser<User>(User.class))
		.withParam("userName", userInput.getText().toString())
		.withAuth());
	}

	@Deprecated
	public void proceedToValidatePhone() {
		// Goes to the tutorial when the phone is already validated, otherwise to phone validation,
		// and finishes either way.
		if (userManager.hasValidatedPhone()) {
			ActivityNavUtils.startTutorial(getActivity(), true);
		} else {
			ActivityNavUtils.startValidatePhoneOneStep(getActivity());
		}
		getActivity().finish();
	}

	public void proceedToTutorial() {
		ActivityNavUtils.startTutorial(getActivity(), true);
		// Finishing removes this screen, so back does not return to it.
		getActivity().finish();
	}

	private class UpdateUserListener implements RequestListener<User> {

		@Override
		public void onErrorResponse(VolleyError error) {
			// On failure the user stays here with an error message and can try again.
			dismissProgress();
			ErrorUtils.showErrorMsg(getActivity(), error);
		}

		@Override
		public void onResponse(User response) {
			dismissProgress();
			userManager.updateUserData(response);
			proceedToTutorial();

		}
	}

	/**
	 * The body is ignored; only success or failure of the request sets the flag.
	 */
	private class ValidateUsernameRequestListener implements RequestListener<Object> {

		@Override
		public void onErrorResponse(VolleyError error) {
			inputUserIsValid = false;
			updateView();
		}

		@Override
		public void onResponse(Object response) {
			inputUserIsValid = true;
			updateView();
		}

	}
	
	private class GetSuggestionsListener implements RequestListener<List<String>> {

		/**
		 * A failed fetch is ignored and the input simply has no suggestions.
		 */
		@Override
		public void onErrorResponse(VolleyError error) {
		}

		@Override
		public void onResponse(List<String> response) {
			// Each response replaces the adapter and opens the dropdown straight away.
			userInput.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.simple_visor_list_item_1_line, 
					response));
			userInput.showDropDown();
		}
	}

}
