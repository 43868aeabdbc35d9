/*
 * Binds a cursor of newspapers to RecyclerView rows, showing each one's name, type icon and
 * selection highlight, and handles taps, long presses and drag reordering. The static selectedKey
 * records the last chosen newspaper so that binding can highlight that row again, and selectedView
 * holds the view currently painted as selected. A tap counts the visit, marks the row and opens
 * the paper in one of three ways, depending on settings and the host activity. In MainActivity, a
 * long press starts an action mode for favorite, edit or delete; each one writes through
 * Newspaper.getDbAdapter() and reloads the list with NewspaperLoader. A drag is animated through
 * onItemMove and saved by persistOrder.
 */
package com.fenvonex.belgiumnewspapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import loader.NewspaperLoader;
import touchhelper.ItemTouchHelperAdapter;
import touchhelper.ItemTouchHelperViewHolder;
import touchhelper.OnStartDragListener;

public class NewspaperAdapter extends CursorRecyclerViewAdapter implements ItemTouchHelperAdapter {
    private View selectedView = null;
    public Activity activity;
    /**
     * These resource ids are static and are set again by every constructor call.
     */
    private static int pressIconRes;
    private static int sportsIconRes;
    private static int webIconRes;
    private static int userIconRes;
    private static int favoriteIconRes;
    /**
     * Static, so it is shared by every adapter instance and is still there after the list is
     * reloaded. Taps and long presses set it; bindNewspaper compares each row's key with it.
     */
    private static String selectedKey;
    private FirebaseAnalytics analytics;
    final private OnStartDragListener dragListener;


    public NewspaperAdapter(Activity host, Cursor cursor, OnStartDragListener dragListener) {
        super(cursor);
        this.activity = host;
        this.analytics = FirebaseAnalytics.getInstance(host);
        this.dragListener = dragListener;
        // Set up drawable resource variables
        webIconRes = R.drawable.newspaper_web_icon;
        pressIconRes = R.drawable.newspaper_press_icon;
        sportsIconRes = R.drawable.newspaper_sports_icon;
        userIconRes = R.drawable.newspaper_useradded_icon;
        favoriteIconRes = R.drawable.newspaper_favorite_icon;

    }

    /**
     * Returns 0 for any type not listed; bindNewspaper takes 0 to mean that no icon is set.
     */
    private int getIconRes(String type) {
        if (type.equals("news"))
            return pressIconRes;
        else if (type.equals("sport"))
            return sportsIconRes;
        else if (type.equals("tech"))
            return webIconRes;
        else if (type.equals("user"))
            return userIconRes;
        else if (type.equals("favorites"))
            return favoriteIconRes;
        else return 0;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder newspaperViewHolder, Cursor cursor, int position) {
        this.bindNewspaper((NewspaperAdapter.NewspaperViewHolder) newspaperViewHolder, cursor, position);
    }

    public void bindNewspaper(final NewspaperAdapter.NewspaperViewHolder holder, Cursor cursor, int position) {
        holder.newspaper = NewspaperRecord.fromCursor(cursor);

        // Bind the details from the object to text views
        holder.nameView.setText(holder.newspaper.getName());
        int typeRes = getIconRes(holder.newspaper.getType());
        if (typeRes != 0)
            holder.iconView.setImageResource(typeRes);

        // Colors are chosen only for MODE_NIGHT_NO and MODE_NIGHT_YES; any other default night
        // mode leaves the row's colors as they are.
        if (holder.newspaper.key.equals(selectedKey)) {
            switch (AppCompatDelegate.getDefaultNightMode()) {
                case AppCompatDelegate.MODE_NIGHT_NO:
                    holder.rowView.setBackgroundColor(Color.parseColor("#CFD8DC"));
                    break;
                case AppCompatDelegate.MODE_NIGHT_YES:
                    holder.rowView.setBackgroundColor(Color.parseColor("#5d5d5d"));
                    break;
            }
            // Keeps selectedView pointing at the view that now shows the selected newspaper, so
            // that the next tap can clear its highlight.
            selectedView = holder.rowView;
        } else {
            switch (AppCompatDelegate.getDefaultNightMode()) {
                case AppCompatDelegate.MODE_NIGHT_NO:
                    holder.rowView.setBackgroundColor(Color.WHITE);
                    holder.nameView.setTextColor(Color.BLACK);
                    break;
                case AppCompatDelegate.MODE_NIGHT_YES:
                    holder.rowView.setBackgroundColor(Color.BLACK);
                    holder.nameView.setTextColor(Color.WHITE);
                    break;
            }
        }

        // The handle is looked up by id and may be missing from the inflated layout, so the null
        // check is needed.
        if (holder.dragHandle != null) {
            holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press on the handle starts the drag at once through the listener.
                    // Returning false lets the touch continue to other handlers.
                    if (
                            event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(holder);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public NewspaperAdapter.NewspaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId;
        LayoutInflater inflater;

        // news_item is used only when the host is MainActivity, the order is "user" and the filter
        // is "all"; every other case uses news_item_navdrawer.
        if ((activity instanceof MainActivity) && Newspaper.orderBy.equals("user")  && Newspaper.filterMode.equals("all")) {
            resId = R.layout.news_item;
            inflater = LayoutInflater.from(parent.getContext());
        } else {
            resId = R.layout.news_item_navdrawer;
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(resId, parent, false);
        return new NewspaperAdapter.NewspaperViewHolder(view);

    }

    public class NewspaperViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        View rowView;
        ActionMode actionMode;
        NewspaperRecord newspaper;
        TextView nameView;
        ImageView iconView;
        ImageView dragHandle;

        public NewspaperRecord getNewspaper() {
            return this.newspaper;
        }

        @Override
        public void onItemSelected() {
            System.out.println(itemView.toString());
        }

        @Override
        public void onItemClear() {
        }

        public NewspaperViewHolder(View rowView) {
            super(rowView);

            this.rowView = rowView;
            this.nameView = rowView.findViewById(R.id.text);
            this.iconView = rowView.findViewById(R.id.icon);
            // itemView is the rowView passed to super, so this searches the same row.
            this.dragHandle = itemView.findViewById(R.id.handle);

            // The tap handler counts the visit, moves the highlight, updates selection state,
            // opens the newspaper and finally logs an analytics event.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NewspaperAdapter.this.activity.isFinishing()) {
                        Toast.makeText(NewspaperAdapter.this.activity, NewspaperViewHolder.this.newspaper.name, Toast.LENGTH_SHORT).show();
                    }
                    Newspaper.getDbAdapter().incrementCounter(NewspaperViewHolder.this.newspaper.key);
                    // Stores the adapter position, which is 0-based, unlike the 1-based positions
                    // that persistOrder stores.
                    Newspaper.selectedIndex = NewspaperViewHolder.this.getAdapterPosition();

                    // The old selection is reset to the colorListBackground resource color, not to
                    // the per-mode colors used while binding.
                    if (selectedView != null)
                        selectedView.setBackgroundColor(ContextCompat.getColor(NewspaperAdapter.this.activity, R.color.colorListBackground));

                    selectedView = v;
                    switch (AppCompatDelegate.getDefaultNightMode()) {
                        case AppCompatDelegate.MODE_NIGHT_NO:
                            v.setBackgroundColor(Color.parseColor("#CFD8DC"));
                            break;
                        case AppCompatDelegate.MODE_NIGHT_YES:
                            v.setBackgroundColor(Color.parseColor("#5d5d5d"));
                            break;
                    }
                    selectedKey = NewspaperViewHolder.this.newspaper.key;

                    // Inside the browser activity, the list sits in a drawer, so the title is
                    // updated and the left drawer is closed before the paper opens.
                    if (NewspaperAdapter.this.activity instanceof NewsBrowserActivity) {
                        NewspaperAdapter.this.activity.setTitle(NewspaperViewHolder.this.newspaper.name);
                        ((DrawerLayout) NewspaperAdapter.this.activity.findViewById(R.id.drawer_layout)).closeDrawer(NewspaperAdapter.this.activity.findViewById(R.id.left_drawer));
                    }

                    Intent browserIntent;
                    // In this mode the paper opens in an external app through ACTION_VIEW, not in
                    // NewsBrowserActivity.
                    if (Newspaper.isDefaultIEBrowser) {
                        // The add dialog stores a missing URL as an empty string. Without a web URL
                        // nothing opens; without a mobile URL the web URL is used.
                        if (NewspaperViewHolder.this.newspaper.webUrl == null || NewspaperViewHolder.this.newspaper.webUrl.isEmpty()) {
                            if (!NewspaperAdapter.this.activity.isFinishing()) {
                                Toast.makeText(NewspaperAdapter.this.activity, NewspaperAdapter.this.activity.getString(R.string.no_web_site), Toast.LENGTH_LONG).show();
                            }

                            return;
                        }

                        if (!NewspaperViewHolder.this.newspaper.webUrl.startsWith("http://") && !NewspaperViewHolder.this.newspaper.webUrl.startsWith("https://")) {
                            NewspaperViewHolder.this.newspaper.webUrl = "http://" + NewspaperViewHolder.this.newspaper.webUrl;
                        }

                        // When the record has no mobile URL, the web URL (already prefixed) is
                        // used in its place.
                        if (NewspaperViewHolder.this.newspaper.url == null || NewspaperViewHolder.this.newspaper.url.isEmpty())
                            NewspaperViewHolder.this.newspaper.url = NewspaperViewHolder.this.newspaper.webUrl;

                        if (!NewspaperViewHolder.this.newspaper.url.startsWith("http://") && !NewspaperViewHolder.this.newspaper.url.startsWith("https://")) {
                            NewspaperViewHolder.this.newspaper.url = "http://" + NewspaperViewHolder.this.newspaper.url;
                        }

                        // isNonMobileSiteActive chooses between the web URL and the mobile URL.
                        if (Newspaper.isNonMobileSiteActive)
                            browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(NewspaperViewHolder.this.newspaper.webUrl));
                        else
                            browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(NewspaperViewHolder.this.newspaper.url));

                        NewspaperAdapter.this.activity.startActivity(browserIntent);
                    } else if (NewspaperAdapter.this.activity instanceof NewsBrowserActivity) {
                        ((NewsBrowserActivity) NewspaperAdapter.this.activity).currentNewspaper = NewspaperViewHolder.this.newspaper;
                        ((NewsBrowserActivity) NewspaperAdapter.this.activity).openNewspaper(NewspaperViewHolder.this.newspaper);
                    } else {
                        // Starts NewsBrowserActivity with both URLs and the name as extras; no
                        // scheme is added to the URLs on this path.
                        browserIntent = new Intent(NewspaperAdapter.this.activity, NewsBrowserActivity.class);
                        browserIntent.putExtra("com.fenvonex.belgiumnewspapers.URL_WEB", NewspaperViewHolder.this.newspaper.webUrl);
                        browserIntent.putExtra("com.fenvonex.belgiumnewspapers.URL_MOBILE", NewspaperViewHolder.this.newspaper.url);
                        browserIntent.putExtra("android.intent.extra.TITLE", NewspaperViewHolder.this.newspaper.name);
                        NewspaperAdapter.this.activity.startActivity(browserIntent);
                    }

                    // Logged for every tap that reaches this point; the early return for a missing
                    // web URL skips it.
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", NewspaperViewHolder.this.newspaper.getType());
                    bundle.putString("item_id", NewspaperViewHolder.this.newspaper.key);
                    NewspaperAdapter.this.analytics.logEvent("select_content", bundle);
                }
            });
            // The long press is set up only in MainActivity, which lets the action-mode code below
            // cast the activity to MainActivity.
            if (NewspaperAdapter.this.activity instanceof MainActivity) {
                rowView.setOnLongClickListener(new View.OnLongClickListener() {
                    // Called when the user long-clicks on someView
                    @Override
                    public boolean onLongClick(View view) {
                        // If this holder already has an action mode open, the press is not
                        // consumed; onDestroyActionMode clears the field so a later press works
                        // again.
                        if (NewspaperViewHolder.this.actionMode != null) {
                            return false;
                        } else {
                            NewspaperViewHolder.this.actionMode = ((MainActivity) NewspaperAdapter.this.activity).startSupportActionMode(NewspaperViewHolder.this.actionModeCallback);
                            // The previous selection is cleared to plain white or black, depending
                            // on the night mode.
                            if (NewspaperAdapter.this.selectedView != null) {
                                switch (AppCompatDelegate.getDefaultNightMode()) {
                                    case AppCompatDelegate.MODE_NIGHT_NO:
                                        NewspaperAdapter.this.selectedView.setBackgroundColor(Color.WHITE);
                                        break;
                                    case AppCompatDelegate.MODE_NIGHT_YES:
                                        NewspaperAdapter.this.selectedView.setBackgroundColor(Color.BLACK);
                                        break;
                                }
                            }
                            switch (AppCompatDelegate.getDefaultNightMode()) {
                                case AppCompatDelegate.MODE_NIGHT_NO:
                                    view.setBackgroundColor(Color.parseColor("#CFD8DC"));
                                    break;
                                case AppCompatDelegate.MODE_NIGHT_YES:
                                    view.setBackgroundColor(Color.parseColor("#5d5d5d"));
                                    break;
                            }
                            selectedView = view;
                            // Updating selectedKey keeps the highlight on this newspaper when the
                            // list is rebound.
                            selectedKey = newspaper.key;
                            return true;
                        }
                    }
                });
            }
        }

        /**
         * One callback exists per holder; it acts on whatever newspaper the holder is bound to
         * when a menu action runs.
         */
        private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Inflate a menu resource providing context menu items
                MenuInflater inflater = mode.getMenuInflater();
                // Picks one of four menus from the favorite flag and whether the paper was added
                // by the user. For example, a user-added favorite gets
                // menu_context_long_press_unfavorite_edit.
                boolean favoriteNewspaper = newspaper.favorite;
                boolean userNewspaper = newspaper.type.equals("user");
                inflater.inflate(favoriteNewspaper ? userNewspaper ? R.menu.menu_context_long_press_unfavorite_edit : R.menu.menu_context_long_press_unfavorite
                        : userNewspaper ? R.menu.menu_context_long_press_favorite_edit : R.menu.menu_context_long_press_favorite, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the action mode that the menu did not change.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                Toast toast;
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        // confirmDelete only shows the confirmation dialog; the action mode closes
                        // right away, and the row is deleted later, only if the user confirms.
                        this.confirmDelete();
                        mode.finish();
                        return true;
                    case R.id.menu_favorite:
                        // Flips the favorite flag in the database and reloads the list so the
                        // change shows.
                        if (newspaper.favorite) {
                            Newspaper.getDbAdapter().setFavorite(newspaper.key, false);
                            NewspaperLoader.load(NewspaperAdapter.this.activity, ((MainActivity) NewspaperAdapter.this.activity).newspaperList.recyclerView, dragListener);
                            if (!NewspaperAdapter.this.activity.isFinishing()) {
                                toast = Toast.makeText(NewspaperAdapter.this.activity, newspaper.name + " " + NewspaperAdapter.this.activity.getString(R.string.favorites_removed), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            Newspaper.getDbAdapter().setFavorite(newspaper.key, true);
                            NewspaperLoader.load(NewspaperAdapter.this.activity, ((MainActivity) NewspaperAdapter.this.activity).newspaperList.recyclerView, dragListener);
                            if (!NewspaperAdapter.this.activity.isFinishing()) {
                                toast = Toast.makeText(NewspaperAdapter.this.activity, newspaper.name + " " + NewspaperAdapter.this.activity.getString(R.string.favorites_added), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }

                        mode.finish();
                        return true;
                    case R.id.menu_edit:
                        // The record goes to the dialog as JSON under "myListItem", which
                        // EditNewspaperDialogFragment reads back in onCreateDialog.
                        EditNewspaperDialogFragment editDialog = new EditNewspaperDialogFragment();
                        Bundle arguments = new Bundle();
                        Gson gson = new Gson();
                        arguments.putString("myListItem", gson.toJson(newspaper));
                        editDialog.setArguments(arguments);

                        if (NewspaperAdapter.this.activity instanceof MainActivity) {
                            editDialog.show(((MainActivity) NewspaperAdapter.this.activity).getSupportFragmentManager(), "editNewspaperDialogFragment");
                            // The listener is set after show(), but the dialog uses it only when
                            // OK is pressed.
                            editDialog.setOnNewspaperEditedListener(new EditNewspaperDialogFragment.OnNewspaperEditedListener() {
                                @Override
                                public void onNewspaperEdited() {
                                    // Reloads the list after the edit dialog has saved its
                                    // changes.
                                    NewspaperLoader.load(NewspaperAdapter.this.activity, ((MainActivity) NewspaperAdapter.this.activity).newspaperList.recyclerView, ((MainActivity) NewspaperAdapter.this.activity).newspaperList);
                                }
                            });
                        }
                        mode.finish();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clearing the field lets the next long press start a new action mode.
                NewspaperViewHolder.this.actionMode = null;
            }

            public void confirmDelete() {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int result) {
                        // The same listener also receives the "no" button, which does nothing.
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            Newspaper.getDbAdapter().deleteNewspaper(newspaper.key);
                            NewspaperLoader.load(NewspaperAdapter.this.activity, ((MainActivity) NewspaperAdapter.this.activity).newspaperList.recyclerView, dragListener);
                            if (!NewspaperAdapter.this.activity.isFinishing())
                                Toast.makeText(NewspaperAdapter.this.activity, newspaper.name + " " + NewspaperAdapter.this.activity.getString(R.string.action_msg_deleted), Toast.LENGTH_LONG).show();

                        }

                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(NewspaperAdapter.this.activity);
                builder.setTitle(NewspaperAdapter.this.activity.getString(R.string.action_delete) + " - " + newspaper.name);
                // Both buttons share one listener, which deletes only on BUTTON_POSITIVE.
                builder.setMessage(R.string.are_you_sure).setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();

            }
        };

    }

    @Override
    public void persistOrder(int fromPosition, int toPosition) {
        Log.d("appdebug", "fromPosition:"+(fromPosition+1)+ ", toPosition:" + (toPosition+1));
        Newspaper.getDbAdapter().reorderNewspapers(this.activity, fromPosition+1, toPosition+1);

        Newspaper.selectedIndex = toPosition+1;
        NewspaperLoader.load(this.activity, ((MainActivity) this.activity).newspaperList.recyclerView, dragListener);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only moves the row on screen and accepts every move; persistOrder writes the new order
        // to the database.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

}
