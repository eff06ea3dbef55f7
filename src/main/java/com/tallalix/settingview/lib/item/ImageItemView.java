/*
 * Builds one settings row from a layout resource holding a left icon, a title, a right image and
 * an arrow inside a LinearLayout container. Both constructors inflate that layout and look up its
 * child views, but only the XML constructor then reads the SettingViewItem attributes. bindItem
 * applies a SettingItemData to the same child views at run time. The getters hand those views out
 * so callers can change them directly.
 */
package com.tallalix.settingview.lib.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.settingview.R;
import com.tallalix.settingview.lib.model.SettingItemData;

public class ImageItemView extends FrameLayout{

	private LayoutInflater inflater = null;
	/**
	 * Inner LinearLayout that gets the row background and the clickable flag; this FrameLayout
	 * itself gets neither.
	 */
	private LinearLayout container = null;

	private ImageView imageView = null; // 右侧的图片
	private ImageView arrowView = null;// 右侧的箭头
	private ImageView iconView = null; // 左侧的图标
	private TextView titleView = null; // 左侧的标题
	private View itemView = null; // 定义视图的资源
	
	public ImageItemView(Context context) {
		super(context);
		inflateItem(context);
	}

	
	public ImageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateItem(context);
		applyAttributes(context, attrs);
	}

	/**
	 * Inflates with a null parent and then adds the result as this view's child. bindViews must
	 * run after itemView is assigned, because it searches inside it.
	 */
	private void inflateItem(Context context) {
		inflater = LayoutInflater.from(context);
		itemView = inflater.inflate(R.layout.setting_view_image_item, null);
		addView(itemView);
		bindViews();
	}

	private void bindViews() {
		titleView = (TextView) itemView
				.findViewById(R.id.setting_view_image_item_title);
		iconView = (ImageView) itemView
				.findViewById(R.id.setting_view_image_item_icon);
		imageView = (ImageView) itemView
				.findViewById(R.id.setting_view_image_item_image);
		arrowView = (ImageView) itemView
				.findViewById(R.id.setting_view_image_item_arrow);
		container = (LinearLayout) itemView
				.findViewById(R.id.setting_view_image_item_container);
	}

	/**
	 * Most attributes are applied only when present in the XML, so absent ones keep the layout's
	 * defaults. The icon is the exception: it is hidden when the drawable attribute is missing.
	 * Clickability is forced on when its attribute is missing. The TypedArray is recycled at the
	 * end and must not be read after that.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) { // 获取自定义属性和默认值
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.SettingViewItem);
			if (typedArray.hasValue(R.styleable.SettingViewItem_arrow)) {
				Drawable arrow = typedArray
						.getDrawable(R.styleable.SettingViewItem_arrow);
				// A present but null arrow value falls back to the built-in arrow drawable,
				// whereas a null image value hides the image.
				if (arrow != null) {
					arrowView.setImageDrawable(arrow);
				} else {
					arrowView.setImageResource(R.drawable.setting_view_arrow);
				}
			}
			if (typedArray.hasValue(R.styleable.SettingViewItem_image)) {
				Drawable image = typedArray
						.getDrawable(R.styleable.SettingViewItem_image);
				if (image != null) {
					imageView.setImageDrawable(image);
				} else {
					imageView.setVisibility(View.GONE);
				}
			}
			if (typedArray.hasValue(R.styleable.SettingViewItem_settingbackground)) {
				Drawable image = typedArray
						.getDrawable(R.styleable.SettingViewItem_settingbackground);
				// A null background value restores the default item selector.
				if (image != null) {
					container.setBackgroundDrawable(image);
				} else {
					container.setBackgroundResource(R.drawable.setting_view_item_selector);
				}
			}


			if (typedArray.hasValue(R.styleable.SettingViewItem_drawable)) {
				Drawable drawable = typedArray
						.getDrawable(R.styleable.SettingViewItem_drawable);
				if (drawable != null) {
					iconView.setImageDrawable(drawable);
				} else {
					iconView.setVisibility(View.GONE);
				}
			} else {
				iconView.setVisibility(View.GONE);
			}
			if (typedArray.hasValue(R.styleable.SettingViewItem_settingtitle)) {
				String title = typedArray
						.getString(R.styleable.SettingViewItem_settingtitle);
				// An empty title keeps whatever text the layout set.
				if (!TextUtils.isEmpty(title)) {
					titleView.setText(title);
				}
			}
			if (typedArray.hasValue(R.styleable.SettingViewItem_titleColor)) {
				ColorStateList attr = typedArray.getColorStateList(R.styleable.SettingViewItem_titleColor);
				if (attr != null) {
					titleView.setTextColor(attr);
				}
			}
			if (typedArray.hasValue(R.styleable.SettingViewItem_titleSize)) {
				// The fallback of 16 is never reached, because this runs only when hasValue is
				// true. The dimension is read already converted to pixels and is passed to
				// setTextSize as pixels.
				int size = typedArray.getDimensionPixelSize(R.styleable.SettingViewItem_titleSize, 16);
		    	int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, getResources().getDisplayMetrics());
		    	titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
			}
			if (typedArray.hasValue(R.styleable.SettingViewItem_clickable)) {
				boolean bClick = typedArray.getBoolean(R.styleable.SettingViewItem_clickable, true);
				container.setClickable(bClick);
			}else{
				container.setClickable(true);
			}
			typedArray.recycle();
		}
	}
	

	/**
	 * Overwrites the row from a data object, and a null item does nothing. An empty title, a null
	 * icon or a null image hides the matching view, and a null background restores the default
	 * selector. The title size is applied as pixels, and only when positive.
	 */
	public void bindItem(SettingItemData item) {
		if (item != null) {
			if (!TextUtils.isEmpty(item.getTitle())) {
				titleView.setText(item.getTitle());
			} else {
				titleView.setVisibility(View.GONE);
			}

			if (item.getDrawable() != null) {
				iconView.setImageDrawable(item.getDrawable());
			} else {
				iconView.setVisibility(View.GONE);
			}

			if (item.getImage() != null) {
				imageView.setImageDrawable(item.getImage());
			} else {
				imageView.setVisibility(View.GONE);
			}

			if (item.getBackground() != null) {
				container.setBackgroundDrawable(item.getBackground());
			} else {
				container.setBackgroundResource(R.drawable.setting_view_item_selector);
			}
			// Zero leaves the current text color unchanged.
			if (item.getTitleColor() != 0) {
				titleView.setTextColor(item.getTitleColor());
			}

			if (item.getTitleSize() > 0) {
		    	int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize(), getResources().getDisplayMetrics());
		    	titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
			}
		}
	}
	
	
	/**
	 * Returns the live child view held in the field, so changes made by the caller show in the
	 * row.
	 */
	public ImageView getmImage() {
		return imageView;
	}

	public ImageView getmDrawable() {
		return iconView;
	}	

	public TextView getmTitle() {
		return titleView;
	}


 
}
