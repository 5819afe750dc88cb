package com.melritix.android.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.domain.PhoneContact;
import com.melritix.android.model.domain.SmsManager;
import com.melritix.android.ui.adapter.MergedContactsAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The address book contacts that have a phone number, each with a button that invites it by SMS.
 */
public class InviteContactsActivity extends BaseActivity implements InjectedComponent,
        MergedContactsAdapter.ContactListener {

    @Inject SmsManager smsManager;

    private MergedContactsAdapter adapter;
    private String filter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.invite_contacts_title);

        final ListView listView = (ListView) findViewById(R.id.activity_b_list);
        final View progress = findViewById(R.id.activity_b_progress);
        progress.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, List<PhoneContact>>() {
            @Override
            protected List<PhoneContact> doInBackground(Void... params) {
                List<PhoneContact> withPhone = new ArrayList<>();
                for (PhoneContact contact : ContactsActivity.loadPhoneContacts(InviteContactsActivity.this)) {
                    if (contact.hasPhoneNumber()) {
                        withPhone.add(contact);
                    }
                }
                return withPhone;
            }

            @Override
            protected void onPostExecute(List<PhoneContact> contacts) {
                progress.setVisibility(View.GONE);
                adapter = new MergedContactsAdapter(InviteContactsActivity.this, contacts,
                        InviteContactsActivity.this);
                listView.setAdapter(adapter);
                adapter.getFilter().filter(filter);
            }
        }.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_view).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter = newText;
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The invitation goes by SMS to the contact's first number.
     */
    @Override
    public void onContactInvited(PhoneContact contact) {
        smsManager.sendSms(contact.getPhones().get(0),
                getString(R.string.activity_b_invite_sms, getString(R.string.web_base_url)), null, null);
        contact.setInvited(true);
        adapter.notifyDataSetChanged();
    }

}
