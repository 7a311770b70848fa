/*
 * Builds its views in onCreate and starts the loader with callbacks the subclass supplies.
 * bindContactData rebuilds the whole screen each time it runs: the title, the photo through
 * ContactPhotoManager, and a fresh set of cards from the entries the subclass returns. Clicking an
 * entry sets intentLaunched before starting its intent, and onResume uses that flag to bind the
 * last result again. The options menu is refreshed after every bind, so the edit item follows the
 * read-only state.
 */
package com.example.appcompattoolbar;

import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.contacts.common.ContactPhotoManager;
import com.android.contacts.common.model.Contact;
import com.android.contacts.common.model.ContactLoader;
import com.android.contacts.common.model.dataitem.DataItem;
import com.android.contacts.quickcontact.Entry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The profile screen's base: a header with the photo (or a letter tile) and the name, then one
 * card per group of entries; a click on an entry starts its intent. The subclass gives the loader
 * callbacks and the entries.
 */
public abstract class TranslucentActivity extends AppCompatActivity {
    /**
     * initLoader with this same id reconnects to the existing loader after a configuration change
     * instead of creating a new one.
     */
    private static final int LOADER_CONTACT = 0;

    /** The Uri the screen was opened with (the intent's data). */
    protected Uri lookupUri;
    protected ContactLoader contactLoader;
    /** The result shown; null until the first one is bound. */
    protected Contact contactData;
    /** Set once a birthday has been shown. */
    protected boolean alreadyOpened;
    /** Set when this screen starts another activity; the entries are built again on return. */
    protected boolean intentLaunched;

    private ImageView photoView;
    private TextView titleView;
    private ViewGroup cardContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.quickcontact_activity);
        photoView = (ImageView) findViewById(ViewIds.photo);
        titleView = (TextView) findViewById(ViewIds.large_title);
        cardContainer = (ViewGroup) findViewById(ViewIds.card_container);
        processIntent(getIntent());
    }

    protected void processIntent(Intent intent) {
        lookupUri = intent.getData();
        // The cast requires the subclass's callbacks to create a ContactLoader for this id; any
        // other Loader type throws ClassCastException here.
        contactLoader = (ContactLoader) getLoaderManager().initLoader(LOADER_CONTACT, null,
                getLoaderCallbacks());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds again only after this screen launched an activity; an ordinary pause and resume
        // keeps the views as they are.
        if (intentLaunched) {
            intentLaunched = false;
            // With no result yet there is nothing to redraw.
            if (contactData != null) {
                bindContactData(contactData);
            }
        }
    }

    protected abstract LoaderManager.LoaderCallbacks<Contact> getLoaderCallbacks();

    /** The entries for the contact's data rows, grouped by card. */
    protected abstract List<List<Entry>> buildDataItemEntries(
            Map<String, List<DataItem>> groupEntries);

    /** Lets the subclass add cards of its own; null means none. */
    protected List<List<Entry>> addExtraEntries(List<List<Entry>> entries) {
        // The default adds nothing and returns the list unchanged, including null.
        return entries;
    }

    protected boolean isReadOnlyContact() {
        // Requires a bound Contact with a birthday, since contactData.birthday is read without a
        // null check.
        return contactData.birthday.isReadOnly();
    }

    /** Shows a loaded birthday: the header and the cards. */
    protected void bindContactData(Contact data) {
        // Stored first, so onResume and onPrepareOptionsMenu can use it later.
        contactData = data;
        alreadyOpened = true;

        ContactDetailData detailData = new ContactDetailData();
        detailData.title = data.birthday.name;
        // The subclass gets an empty map here; the title is the birthday's name field, not
        // getDisplayName().
        detailData.sectionsByKey = new HashMap<String, List<DataItem>>();
        // The subclass's cards come first, and addExtraEntries may append to the list, replace it
        // or return null; null leaves the screen without cards.
        detailData.primaryGroups = addExtraEntries(buildDataItemEntries(detailData.sectionsByKey));

        titleView.setText(detailData.title);
        ContactPhotoManager.getInstance(this).loadPhoto(photoView, data.birthday, false);

        // Old cards are removed first, so binding twice, as onResume does, never duplicates them.
        cardContainer.removeAllViews();
        if (detailData.primaryGroups != null) {
            LayoutInflater inflater = getLayoutInflater();
            for (List<Entry> group : detailData.primaryGroups) {
                // Each group becomes one card and each entry one row. Inflating with attachToRoot
                // false applies the parent's layout params without adding the view, so the addView
                // calls add each view once.
                ViewGroup card = (ViewGroup) inflater.inflate(LayoutIds.expanding_entry_card_view,
                        cardContainer, false);
                for (Entry entry : group) {
                    card.addView(createEntryView(inflater, card, entry));
                }
                cardContainer.addView(card);
            }
        }
        // Makes onPrepareOptionsMenu run again, so the edit item matches this birthday.
        supportInvalidateOptionsMenu();
    }

    private View createEntryView(LayoutInflater inflater, ViewGroup card, final Entry entry) {
        View view = inflater.inflate(LayoutIds.expanding_entry_card_item, card, false);
        ((ImageView) view.findViewById(ViewIds.icon)).setImageDrawable(entry.icon);
        setText(view, ViewIds.header, entry.header);
        setText(view, ViewIds.sub_header, entry.subHeader);
        setText(view, ViewIds.text, entry.text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity, and left set even when no app handles the intent, so
                // the next onResume binds again.
                intentLaunched = true;
                try {
                    startActivity(entry.intent);
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught, and it becomes a short toast
                    // instead of a crash.
                    Toast.makeText(TranslucentActivity.this,
                            StringResourceIds.quickcontact_missing_app, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private static void setText(View entryView, int id, String text) {
        TextView textView = (TextView) entryView.findViewById(id);
        textView.setText(text);
        // GONE, not INVISIBLE, so a null line takes no space in the row.
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** The edit item shows only for a birthday that can be edited. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem edit = menu.findItem(ViewIds.menu_edit);
        if (edit != null) {
            // Hidden until a result is bound; the null check keeps isReadOnlyContact from running
            // before the first bind.
            edit.setVisible(contactData != null && !isReadOnlyContact());
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
