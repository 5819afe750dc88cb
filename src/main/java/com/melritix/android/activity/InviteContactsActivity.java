package com.melritix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.domain.PhoneContact;
import com.melritix.android.model.domain.SmsManager;
import com.melritix.android.ui.adapter.MergedContactsAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The address book contacts that have a phone number, each with a button that invites it by SMS.
 */
public class InviteContactsActivity extends BaseActivity implements InjectedComponent,
        MergedContactsAdapter.ContactListener {

    @Inject SmsManager smsManager;

    private MergedContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_list);
        enableUp();
        enableSearch();
        setTitle(R.string.invite_contacts_title);

        final ListView listView = (ListView) findViewById(R.id.activity_b_list);
        final View progress = findViewById(R.id.activity_b_progress);
        progress.setVisibility(View.VISIBLE);

        new BaseContactsActivity.LoadContactsTask(this) {
            @Override
            protected List<PhoneContact> doInBackground(Void... params) {
                return BaseContactsActivity.withPhoneNumber(super.doInBackground(params));
            }

            @Override
            protected void onPostExecute(List<PhoneContact> contacts) {
                progress.setVisibility(View.GONE);
                adapter = new MergedContactsAdapter(InviteContactsActivity.this, contacts,
                        InviteContactsActivity.this);
                listView.setAdapter(adapter);
                adapter.getFilter().filter(getSearchText());
            }
        }.execute();
    }

    @Override
    protected void onSearchTextChanged(String text) {
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    @Override
    public void onContactInvited(PhoneContact contact) {
        BaseContactsActivity.sendInvitation(this, smsManager, contact);
        adapter.notifyDataSetChanged();
    }

}
