/*
 * Lists four other apps as banners in a vertical RecyclerView, in a fresh random order, and opens
 * the store page of the one tapped. The toolbar and recyclerView fields are assigned from outside
 * this class by the subclass's view lookup. setupToolbar and initViews both dereference them, so
 * they must be filled before either runs. A tap logs an analytics select-content event with the
 * position and package id, then hands that package id to openStore.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.khac;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.ToolbarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.OtherApp;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp.OtherAppAdapter;

public class OtherAppBaseActivity extends BaseActivity {
	/**
	 * Package-visible so that the subclass can assign it. It stays null until the layout has been
	 * looked up.
	 */
	Toolbar toolbar;

	RecyclerView recyclerView;

	/**
	 * Shuffles a copy, so the caller's list is untouched. count must be between 0 and apps.size(), or
	 * subList throws IndexOutOfBoundsException. The result is a view backed by the shuffled copy.
	 */
	private List<OtherApp> pickRandomApps(List<OtherApp> apps, int count) {
		LinkedList<OtherApp> list = new LinkedList<>(apps);
		Collections.shuffle(list);
		return list.subList(0, count);
	}

	/**
	 * packageId is appended to the query as is, with no encoding. The market scheme is tried
	 * first, and the web page is used only when no app handles it.
	 */
	private void openStore(String packageId) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
		} catch (ActivityNotFoundException e) {
			// no store app installed, fall back to the browser
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
		}
	}

	@Override
	protected void setupToolbar() {
		ToolbarUtil.setupToolbar(toolbar, this);
		toolbar.setTitle(getString(R.string.string_setting_other_app));
	}

	/**
	 * This screen requests no permissions, so there is nothing to handle.
	 */
	@Override
	public void onPermissionResult(int requestCode) {
	}

	@Override
	protected void initViews() {
		List<OtherApp> apps = new ArrayList<>();
		apps.add(OtherApp.builder().bannerId(R.drawable.img_edge).packageId("com.lightingcolor.border.edgeround.screen.free").build());
		apps.add(OtherApp.builder().bannerId(R.drawable.img_fancy).packageId("com.fancytext.generator.stylist.free").build());
		apps.add(OtherApp.builder().bannerId(R.drawable.ic_banner_cool).packageId("com.macbookpro.macintosh.coolsymbols").build());
		apps.add(OtherApp.builder().bannerId(R.drawable.img_keyboard).packageId("com.example.banphimkitudacbiet").build());
		// Passing the full size keeps all four apps and only randomises their order, each time
		// initViews runs.
		List<OtherApp> appsRandom = pickRandomApps(apps, apps.size());
		// The click handler indexes appsRandom, the same list the adapter displays, so the
		// position it receives matches the banner that was shown.
		recyclerView.setAdapter(new OtherAppAdapter(this, appsRandom, new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				Bundle bundle = new Bundle();
				bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, position);
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, appsRandom.get(position).getPackageId());
				analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
				openStore(appsRandom.get(position).getPackageId());
			}
		}));
		// Changes to the items never resize the RecyclerView, so it can skip a full relayout on
		// updates.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the toolbar's Home (up) button is handled here. Every other item goes to the
		// superclass.
		if (item.getItemId() != android.R.id.home)
			return super.onOptionsItemSelected(item);

		onBackPressed();
		return true;
	}
}
