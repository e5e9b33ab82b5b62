/*
 * Shows users as list rows built in code, each with a round avatar, the username and a hidden
 * remove button. The constructor prepares a circular placeholder once. createRowLayout assembles a
 * row only when no reusable view is supplied. getView then sets the theme background, the
 * placeholder, the avatar URL and the name on either a new or a recycled row. Subclasses find the
 * remove button by its id and can show it.
 */
package com.lordabex.instasave.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.instasave.Item;
import com.lordabex.instasave.MyNetworkRoundImageView;
import com.lordabex.instasave.R;
import com.lordabex.instasave.User;
import com.lordabex.instasave.CircleDrawable;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.VolleyManager;
import com.lordabex.instasave.Analytics;

import java.util.List;

public class UserAdapter extends BaseItemAdapter {
	private int itemSize;
	private Drawable defaultDrawable;

	public UserAdapter(Context ctx, List items, int itemSize) {
		super(ctx, items);
		this.itemSize = itemSize;
		// If decoding or wrapping the placeholder throws, the error is logged and defaultDrawable
		// stays null, so getView simply skips the placeholder.
		try {

			defaultDrawable = new CircleDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.bg1, null));
		}
		catch (Exception ex) {
			Analytics.logException(context, ex);
		}
	}
	private static int dpToPx(float dp, Context ctx) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
	}
	private View createDivider() {
		View separatorView = new View(this.context);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1, this.context));
		separatorView.setLayoutParams(lp1);
		separatorView.setBackgroundResource(R.drawable.separator);
		return separatorView;
	}
	private View createAvatarView(int avatarSize) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
		int margin = dpToPx(5, this.context);
		lp.setMargins(margin, margin, margin, margin);		
		MyNetworkRoundImageView ivAvatar = new MyNetworkRoundImageView(this.context);
		ivAvatar.setLayoutParams(lp);
		// getView and subclasses look children up by these ids, so they must stay the same.
		ivAvatar.setId(R.id.ivBitmap);
		return ivAvatar;
	}
	private View createBookmarkText() {
		TextView tvBookmark = new TextView(this.context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 lets the name take the space left between the avatar and the remove button.
		lp.weight = 1;
		lp.leftMargin = dpToPx(5, this.context);
		tvBookmark.setLayoutParams(lp);
		tvBookmark.setTextColor(Color.WHITE);
		tvBookmark.setTypeface(null, Typeface.BOLD);
		tvBookmark.setId(R.id.tvBookmark);
        return tvBookmark;
	}
	private View createRemoveButton(int checkSize) {
		ImageView ivRemove = new ImageView(this.context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(checkSize, checkSize);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		ivRemove.setLayoutParams(lp);
		ivRemove.setId(R.id.ivRemove);
		ivRemove.setBackgroundResource(R.drawable.mb_remove);
		// The button stays hidden by default; RemovableAdapter makes it visible.
		ivRemove.setVisibility(View.GONE);
		return ivRemove;
	}
	private View createRowLayout() {
		// The avatar and the remove button share one size, an eighth of itemSize by integer
		// division. An itemSize of 800 px gives 100 px squares, and any itemSize below 8 gives 0.
		int avatarSize = itemSize / 8;
		
		LinearLayout linearLayoutVertical = new LinearLayout(this.context);
		AbsListView.LayoutParams lp0 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayoutVertical.setLayoutParams(lp0);
		linearLayoutVertical.setBackgroundResource(R.drawable.background);
		linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);

		LinearLayout linearLayoutHorizontal = new LinearLayout(this.context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayoutHorizontal.setLayoutParams(lp);
		linearLayoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);

		linearLayoutHorizontal.addView(createAvatarView(avatarSize));
		linearLayoutHorizontal.addView(createBookmarkText());
		linearLayoutHorizontal.addView(createRemoveButton(avatarSize));

		linearLayoutVertical.addView(linearLayoutHorizontal);
		linearLayoutVertical.addView(createDivider());
		return linearLayoutVertical;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = createRowLayout();

		// Theme 0 uses the normal background and any other value uses the selected-style one; this
		// is set on every bind, so recycled rows follow the current theme.
		if (AppSettings.getTheme() == 0)
			convertView.setBackgroundResource(R.drawable.background);
		else
			convertView.setBackgroundResource(R.drawable.bg_selected);

		MyNetworkRoundImageView ivBitmap = (MyNetworkRoundImageView) convertView.findViewById(R.id.ivBitmap);
		
		Item item = (Item)items.get(position);
		String url = item.getThumbnailUrl();

		// Resetting to the placeholder first replaces any avatar left on a recycled row before the
		// new URL is set.
		if (defaultDrawable != null)
			ivBitmap.setImageDrawable(defaultDrawable);

        ivBitmap.setImageUrl(url, VolleyManager.getInstance(context).getImageLoader());

		// Every item in the list must be a User; any other Item type fails this cast with a
		// ClassCastException.
		String name = ((User)item).getUsername();
		TextView tvBookmark = (TextView) convertView.findViewById(R.id.tvBookmark);
		tvBookmark.setText(name);

		return convertView;
	}
}
