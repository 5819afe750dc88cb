/*
 * Lets the user pick a category, a subcategory and a question, and hands them to the target
 * fragment. Both spinners show a prompt at position 0, so ids are held zero-based, with -1 for
 * none, and shown at position id + 1. onDoneClicked turns positions back into ids by subtracting
 * 1. The subcategory list is rebuilt from R.array.subcategories whenever a category is chosen.
 */
package com.melritix.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.ui.adapter.SpinnerAdapter;
import com.melritix.android.ui.fragments.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailsDialog extends BaseDialogFragment {

    public interface DetailsDialogCallback {
        void onSelectDetails(int category, int subcategory, String question);
    }

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private final static String CATEGORY_KEY = "category_key";
    private final static String SUBCATEGORY_KEY = "subcategory_key";
    private final static String QUESTION_KEY = "question_key";

    @InjectView(R.id.category_spinner) Spinner categorySpinner;
    @InjectView(R.id.subcategory_spinner) Spinner subcategorySpinner;
    @InjectView(R.id.question_edit_text) EditText questionEditText;

    /**
     * Set in onAttach, which runs before onCreate and onViewCreated, so the adapters built in
     * customizeSpinners get a non-null context.
     */
    private Context context;
    private int categoryId;
    private int subcategoryId;
    private String question;
    private SpinnerAdapter subcategoryAdapter;
    private DetailsDialogCallback detailsDialogCallback;

    /**
     * Create the dialog only through this factory, because onCreate reads getArguments() without a
     * null check. The caller must also call setTargetFragment with a DetailsDialogCallback before
     * the dialog is created.
     */
    public static DetailsDialog newInstance(int categoryId, int subcategoryId, String question) {
        DetailsDialog dialog = new DetailsDialog();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_KEY, categoryId);
        args.putInt(SUBCATEGORY_KEY, subcategoryId);
        args.putString(QUESTION_KEY, question);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // A missing key reads as 0 for an id and null for the question.
        categoryId = getArguments().getInt(CATEGORY_KEY);
        subcategoryId = getArguments().getInt(SUBCATEGORY_KEY);
        question = getArguments().getString(QUESTION_KEY);
        Fragment target = getTargetFragment();
        // Fails fast with IllegalStateException when no target fragment was set or the target does
        // not implement DetailsDialogCallback.
        if (target != null && target instanceof DetailsDialogCallback) {
            detailsDialogCallback = (DetailsDialogCallback) target;
        } else {
            throw new IllegalStateException("make sure to call setTargetFragment() " +
                    "and  implement DetailsDialogCallback");
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        return inflater.inflate(R.layout.details_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionEditText.setText(question);
        customizeSpinners(categorySpinner, subcategorySpinner);
    }

    @OnClick(R.id.details_done_button)
    public void onDoneClicked() {
        // Positions minus one give the ids. For example, position 3 sends 2, and a spinner left on
        // its prompt sends -1. The dialog then dismisses itself.
        detailsDialogCallback.onSelectDetails(categorySpinner.getSelectedItemPosition()-1,
                subcategorySpinner.getSelectedItemPosition()-1,
                questionEditText.getText().toString());
        this.dismiss();
    }

    private void customizeSpinners(final Spinner categorySp, final Spinner subcategorySp) {
        //init category spinner
        List<String> items = new ArrayList<String>();
        // Entries follow the prompt, so position p holds entry p - 1 of categories followed by
        // other_categories_items.
        items.add(getResources().getString(R.string.spinner_category_first_item));
        items.addAll(Arrays.asList(getResources().getStringArray(R.array.categories)));
        items.addAll(Arrays.asList(getResources().getStringArray(R.array.other_categories_items)));
        SpinnerAdapter categoryAdapter = new SpinnerAdapter(context, items, 0 , true);

        //init subcategory spinner
        subcategoryAdapter = new SpinnerAdapter(context, new ArrayList<String>(Arrays
                .asList(getResources().getString(R.string.spinner_subcategory_first_item))), 0 , false);
        subcategorySp.setAdapter(subcategoryAdapter);
        // Preloads the starting category's subcategories. For example, categoryId 2 reads the
        // string array whose resource id sits at index 2 of R.array.subcategories; with -1 only
        // the prompt remains.
        if (categoryId > -1) {
            subcategoryAdapter.addAll(Arrays.asList(getResources().getStringArray(getResources()
                    .obtainTypedArray(R.array.subcategories).getResourceId(categoryId,-1))));
            subcategoryAdapter.notifyDataSetChanged();
        }
        categorySp.setAdapter(categoryAdapter);
        // Selecting position categoryId + 1 fires onItemSelected once the spinner lays out, which
        // rebuilds the subcategory list.
        categorySp.setSelection(categoryId +1);
        categorySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A real category rebuilds the list as the prompt plus that category's strings
                // from index position - 1. Going back to the category passed in restores
                // subcategoryId + 1; any other category resets to the prompt.
                if (position > 0) {
                    subcategoryAdapter.clear();
                    subcategoryAdapter.add(getResources().getString(R.string.spinner_subcategory_first_item));
                    subcategoryAdapter.addAll(Arrays.asList(getResources().getStringArray(getResources()
                            .obtainTypedArray(R.array.subcategories).getResourceId(position-1,-1))));
                    subcategoryAdapter.notifyDataSetChanged();
                    if (categoryId == categorySp.getSelectedItemPosition()-1) {
                        subcategorySp.setSelection(subcategoryId+1);
                    } else {
                        subcategorySp.setSelection(0);
                    }
                } else {
                    // On the category prompt, only the subcategory prompt is left, and it is
                    // selected.
                    subcategoryAdapter.clear();
                    subcategoryAdapter.add(getResources().getString(R.string.spinner_subcategory_first_item));
                    subcategorySp.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

}
