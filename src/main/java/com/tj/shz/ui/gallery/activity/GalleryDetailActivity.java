/*
 * Shows one picture gallery fetched from the server in a swipeable pager, with each picture's
 * caption, a page counter, view and comment counts, and buttons to collect, share and comment. The
 * gallery passed in the intent supplies the id and flags; requestData loads the full gallery and
 * refills the list that the pager adapter was built on. Page changes update the caption and
 * counter and record currentPosition. Overscrolling past the last page opens the related-gallery
 * screen. Tapping a picture toggles the surrounding controls.
 */
package com.tj.shz.ui.gallery.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Image;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.listener.SimplePageChangeListener;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.gallery.adapter.GalleryDetailViewPagerAdapter;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 
 * @description 图集、轮播图。详情
 */
public class GalleryDetailActivity extends BaseActivityByDust {
	@ViewInject(R.id.gallery_detail_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.gallery_detail_img_detail_title)
	private TextView titleTextView;// 图集的标题
	@ViewInject(R.id.gallery_detail_img_description)
	private TextView introduceView; // 图片的介绍
	@ViewInject(R.id.gallery_detail_img_index)
	private TextView picIndexText; // 当前图片索引
	@ViewInject(R.id.gallery_detail_img_nums)
	private TextView picAllNumText; // 当前图片总数
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading;
	@ViewInject(R.id.gallery_detail_back_btn)
	private ImageView backBtn;// 返回按钮

	@ViewInject(R.id.gallery_detail_imag_content_layout)
	private LinearLayout contentLayout;// 下面的图片描述和下载按钮部分
	@ViewInject(R.id.gallery_detail_bottom_layout)
	private RelativeLayout bottomlayout;

	@ViewInject(R.id.comment_count)
	private TextView commentNumText; // 评论数目
	@ViewInject(R.id.gallery_detail_collect_btn)
	private ImageView favoriteBtn;// 收藏按钮
	@ViewInject(R.id.gallery_detail_look_nums)
	private TextView picLookNumText;// 阅读数

	@ViewInject(R.id.gallery_detail_share_btn)
	private ImageView gallery_detail_share_btn;
	@ViewInject(R.id.to_comment_tv)
	private TextView btn_comment_publish;
	@ViewInject(R.id.kg_head)
	private LinearLayout kg_head;
	// 传递过来的参数
	public static final String EXTRA_CONTENTID = "contentId";
	public static final String EXTRA_COUNTID = "countID";
	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";

	/**
	 * Starts as the gallery from the intent, then is replaced by the parsed server response;
	 * share, comment and collect actions all use whichever is current.
	 */
	private Content content; // 当前图集
	private static final String TAG = GalleryDetailActivity.class
			.getSimpleName();
	/**
	 * Stays 0 when the intent carries no gallery, and requestData then does nothing.
	 */
	private int id; // 当前图集ID
	private int countId;
	private boolean isSpecialContent = false;
	private boolean isColorFulIs = false;// 判断彩色 是否 开启

	private GalleryDetailViewPagerAdapter adapter;

	/**
	 * Defaults to true and is overwritten from the response's templateStyle; when false,
	 * overscrolling past the last page opens nothing.
	 */
	private boolean isSupportRelative = true;

	/**
	 * Last raw response text, kept so onFinished can read the points value after the request ends.
	 */
	private String json;
	/**
	 * The pager's own right-edge overscroll effect, taken by reflection in init; it stays null if
	 * the lookup fails.
	 */
	private EdgeEffect rightEdge;

	@Override
	protected int getLayout() {
		return R.layout.activity_gallery_detail;
	}

	@Override
	protected void initEventAndData() {
		// init must run first: it creates the adapter that the response handler later notifies.
		init();
		initIntent(getIntent());
		requestData();
		setStatusBarColor(GalleryDetailActivity.this);
	}

	@Override
	public void setStatusBarColor(Activity activity) {// 顶部电池条颜色改变
		// On API 21 and above, the translucent status flag is cleared and system-bar drawing is
		// enabled, because setStatusBarColor takes effect only then; older devices keep the
		// default bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(
					R.color.black));
		}
	}

	/**
	 * Reads the gallery from the "content" extra. When it is missing, id, countId and the flags
	 * keep their earlier values, so a new intent without a gallery reloads the previous one.
	 */
	private void initIntent(Intent intent) {// 获取跳转传递进来的数据
		this.content = (Content) intent
				.getSerializableExtra("content");
		if (content != null) {
			this.id = content.getId();
			this.countId = content.getCountID();
			this.isSpecialContent = content.isSpecialContent();
			this.isColorFulIs = content.isColorfurFlag();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initIntent(intent);
		requestData();

	}

	public void init() {
		// 设置评论按钮默认颜色
		ViewUtils.setDrawableThemeColor(context, commentNumText,
				2, 0);
		// 设置介绍文字可滚动
		introduceView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// 注册切换ViewPager的页码监听器
		viewPager.addOnPageChangeListener(new OnPageChangeListeners());
		// The adapter is given mImageList, which requestData clears and refills in place before
		// notifying.
		adapter = new GalleryDetailViewPagerAdapter(context, mImageList,
				new OnViewPagerListener());
		viewPager.setAdapter(adapter);
		try {
			// Reads the pager's private right-edge effect so onPageScrollStateChanged can tell
			// when the user pulls past the last page. Any lookup failure is caught and leaves
			// rightEdge null, which disables that jump.
			Field field = viewPager.getClass().getDeclaredField("mRightEdge");
			if (field != null) {
				field.setAccessible(true);
				rightEdge = (EdgeEffect) field.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.gallery_detail_back_btn)
	private void onClickBack(View v) {
		finish();
	}

	@Event(value = { R.id.gallery_detail_collect_btn,
			R.id.gallery_detail_comment_btn, R.id.gallery_detail_share_btn,
			R.id.btn_bottom_share, R.id.to_comment_tv })
	private void onClick(View v) {
		// Every button here needs a loaded gallery, so taps before content exists are ignored.
		if (content == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.gallery_detail_comment_btn:
			OpenHandler.openCommentActivity(context, content);
			break;
		case R.id.gallery_detail_collect_btn:
			try {
				if (content == null) {
					return;
				}
				// Acts as a toggle: with no saved record the gallery is stored as a collection
				// (the false flag, where history uses true), otherwise the record is removed. The
				// icon is then refreshed from the database either way.
				if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
					// 收藏到数据库
					new HistoryDao().saveGallery(false, content);
					showToast("收藏成功");
				} else {
					new HistoryDao().deleteCollection(content.getId()); // 删除之前的
					showToast("取消收藏");
				}
				// 重新设置收藏状态
				initCollectState();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.gallery_detail_share_btn:
			OpenHandler.openShareDialog(context, content, 0);
			break;
		case R.id.btn_bottom_share:
			// 点击底部分享
			OpenHandler.openShareDialog(context, content, 0);
			break;

		case R.id.to_comment_tv:
			if (content == null) {
				return;
			}
			OpenHandler.openCommentPublish(this, content, false);
			break;
		}

	}

	/**
	 * Picks the picture at currentPosition, so it follows the page the user is viewing.
	 */
	private void getImageBitmap() {// 保存图片
		if (content != null && content.getImages().size() >= 1) {
			String url = content.getImages().get(currentPosition).getImgUrl();
			showDialog("加载中。。。");
			RequestOptions options = new RequestOptions().dontAnimate();
			Glide.with(this).asBitmap().load(url)
					.listener(new RequestListener<Bitmap>() {
						@Override
						public boolean onLoadFailed(GlideException e,
								Object model, Target<Bitmap> target,
								boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Bitmap resource,
								Object model, Target<Bitmap> target,
								DataSource dataSource, boolean isFirstResource) {
							dismissDialog();
							addBitmapToAlbum(context, resource);
							return false;
						}

					});
		}
	}

	/**
	 * A BitmapDrawable gives back its own bitmap; a NinePatchDrawable is drawn at its intrinsic
	 * size into a new bitmap, ARGB_8888 if it has any transparency and RGB_565 if opaque. Any
	 * other drawable type yields null.
	 */
	Bitmap drawable2Bitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}
		if (drawable instanceof NinePatchDrawable) {
			bitmap = Bitmap
					.createBitmap(drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(), drawable
									.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * 设置是否收藏按照
	 */
	private void initCollectState() {
		try {
			// Shows the filled icon when a collection record exists for this gallery id and the
			// normal icon otherwise.
			if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
				favoriteBtn.setImageResource(R.drawable.con_btn_white_collect_normal);
			} else {
				favoriteBtn.setImageResource(R.drawable.grarlly_collect);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestData() {
		try {
			// An id of 0 or less means no gallery was given, so nothing is requested and the
			// loading view stays hidden.
			if (id <= 0) {
				return;
			}
			loading.setVisibility(View.VISIBLE);
			// Captured before the request so the value can be copied onto the parsed gallery,
			// which replaces content.
			final int fromFlag = content.getFromFlag();
			Api.getAtlasContentById(isColorFulIs, id, countId, fromFlag,
					new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(Callback.CancelledException arg0) {
						}

						@Override
						public void onError(Throwable arg0, boolean arg1) {
						}

						@Override
						public void onFinished() {
							// Runs after success or failure: hides the loading view and shows a
							// toast with the points read from the saved response.
							loading.setVisibility(View.GONE);
							int points = JsonParser.getPoints(json);
							ToastUtils.showToastCustom(
									context.getString(R.string.look_content),
									points);
						}

						@Override
						public void onSuccess(String result) {
							json = result;
							if (!TextUtils.isEmpty(result)) {
								try {
									// Reads templateStyle from the filtered response to decide
									// whether related galleries may be opened.
									JSONObject templateStyle = JsonParser
											.filterData(result)
											.getJSONObject("templateStyle");
									if (!TextUtils.isEmpty(templateStyle
											.toString())) {
										isSupportRelative = templateStyle
												.getBoolean("isSupportRelatedAtlas");
									}
									content = JsonParser.getAtlasContentById(
											result);
									if (content != null) {
										// Copies the intent's special, colorful and source values
										// onto the parsed gallery so later share, comment and
										// collect calls carry them.
										content.setIsSpecialContent(isSpecialContent);
										content.setColorfurFlag(isColorFulIs);
										content.setFromFlag(fromFlag);
										titleTextView.setText(content.getTitle());
										int commentCount = content
												.getCommentCount();
										// A count of zero hides the label instead of showing "0".
										if (commentCount == 0) {
											commentNumText
													.setVisibility(View.GONE);
										} else {
											commentNumText.setText(String
													.valueOf(commentCount));
											commentNumText
													.setVisibility(View.VISIBLE);
										}
										// 默认加载第一个图片描述
										if (content.getImages() != null
												&& content.getImages().size() > 0) {
											// Shows the first picture's HTML caption with two
											// leading spaces; for 5 pictures the counter reads "1"
											// and "/5".
											introduceView
													.setText("  "
															+ Html.fromHtml(content
																	.getImages()
																	.get(0)
																	.getDesc()));
											picIndexText.setText("1"); // 当前页码
											picAllNumText.setText("/"
													+ content.getImages()
															.size()); // 总页数
										} else {
											showToast("该图集内没有图片");
										}
										if (content.isShowViewLook()) {
											String look_num = getResources()
													.getString(
															R.string.look_num_view)
													+ "："
													+ content
															.getPlayCountLook()
													+ getResources()
															.getString(
																	R.string.look_num_dw);
											picLookNumText.setText(look_num);
											picLookNumText
													.setVisibility(View.VISIBLE);
										} else {
											picLookNumText
													.setVisibility(View.GONE);
										}
										// INVISIBLE rather than GONE keeps the space the comment
										// entry would take.
										if (content.isAllowComment()) {
											btn_comment_publish
													.setVisibility(View.VISIBLE);
										} else {
											btn_comment_publish
													.setVisibility(View.INVISIBLE);
										}
										// Each successful load is saved as browsing history, then
										// the collect icon is set from the database.
										addHistory(content);
										// 设置收藏状态
										initCollectState();
									}
									List<Image> images = content.getImages();
									if (images != null) {
										// The list is cleared and refilled in place because it is
										// the one handed to the adapter.
										mImageList.clear();
										mImageList.addAll(images);
									}
									adapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void addHistory(Content view) {
		if (view == null) {
			return;
		}
		try {
			// 保存到最近浏览记录到数据库
			new HistoryDao().saveGallery(true, view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveLoad(Bitmap bt) {
		File file = new File(Environment.getExternalStorageDirectory(),
				"HuBeiNew");
		if (!file.exists()) {
			file.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file2 = new File(file, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file2);
			bt.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 最后通知图库更新
		try {
			MediaStore.Images.Media.insertImage(getContentResolver(),
					file2.getAbsolutePath(), fileName, "图集图片");
			Uri uri = Uri.fromFile(file2);
			LocalBroadcastManager
					.getInstance(context)
					.sendBroadcast(
							new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
									uri));
			Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Inserts the bitmap through MediaStore, which returns the new item's content URI or null, and
	 * resolves that URI to a file path. It then inserts a second row with the path, current time,
	 * PNG type and zero orientation, and sends a scan broadcast for the file. It returns false
	 * when the insert or the path lookup fails, true otherwise.
	 */
	private boolean addBitmapToAlbum(Context context, Bitmap bm) {
		ContentResolver resolver = context.getContentResolver();
		String url = MediaStore.Images.Media.insertImage(resolver, bm, "", "");
		if (url == null) {
			return false;
		}
		// 保存图片的路径
		String imagePath = getFilePathByContentResolver(context, Uri.parse(url));
		if (imagePath == null) {
			return false;
		}
		// 把文件插入到系统图库
		ContentValues values = new ContentValues(4);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
				System.currentTimeMillis());
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
		values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
		ContentResolver resolver2 = context.getContentResolver();
		resolver2.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// 通知媒体更新
		LocalBroadcastManager
				.getInstance(context)
				.sendBroadcast(
						new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(new File(imagePath))));

		Toast.makeText(this, "图片保存成功！", Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * Returns the DATA column of the single row at the URI, or null for a null URI or when the
	 * query gives anything other than exactly one row. A null cursor throws
	 * IllegalArgumentException, and the cursor is closed in every other case.
	 */
	private String getFilePathByContentResolver(Context context, Uri uri) {
		if (null == uri) {
			return null;
		}
		String filePath = null;
		Cursor c = context.getContentResolver().query(uri, null, null, null,
				null);
		if (c == null) {
			throw new IllegalArgumentException("Query on " + uri
					+ " returns null result.");
		}
		try {
			if ((c.getCount() != 1) || !c.moveToFirst()) {
			} else {
				filePath = c.getString(c
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			c.close();
		}
		return filePath;
	}

	/**
	 * Index of the page last selected in the pager, 0 until the user swipes.
	 */
	int currentPosition = 0;
	/**
	 * 
	 * @description 保存从服务器获取到的图集数据。
	 */
	List<Image> mImageList = new ArrayList<Image>();

	class OnPageChangeListeners extends SimplePageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Recorded before the lookup so it stays current even if reading the item fails.
			currentPosition = position;
			try {
				Image bean = adapter.getItem(position);
				// Ad type 1 marks an ad page: it shows "广告：" plus the first ad's title, or an
				// empty caption when the page holds no ads.
				if (bean.getIsHasADType() == 1) {
					String desc = "";
					List<Ad> lisAd = bean.getmListAd();
					if (lisAd != null && lisAd.size() > 0) {
						Ad index = lisAd.get(0);
						desc = "广告：" + index.getTitle();
					}
					introduceView.setText(desc);
				} else {// 不是广告
					introduceView.setText("  " + bean.getDesc());
				}
				// Converts the zero-based position to the one-based counter: position 2 shows "3"
				// and "/" plus the adapter's count.
				picIndexText.setText((position + 1) + "");
				picAllNumText.setText("/" + adapter.getCount());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			try {
				L.i(TAG, "onPageScrollStateChanged  state " + state);
				// The right-edge effect is still running only while the user pulls past the last
				// page, so a scroll-state change then opens the related galleries, unless the
				// template disallows them.
				if (rightEdge != null && !rightEdge.isFinished()) {
					if (!isSupportRelative) {
						return;
					}
					Intent intent = new Intent(context,
							GalleryRelatedActivity.class);
					// The cast picks the Serializable putExtra overload; a list of another type
					// would throw and be caught below.
					intent.putExtra(GalleryRelatedActivity.EXTRA_RELATED_CONTENTS,
							(ArrayList<Content>) content.getRelatedContents());
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class OnViewPagerListener implements PhotoViewAttacher.OnPhotoTapListener {// 点击图片
		@Override
		public void onPhotoTap(View view, float x, float y) {
			// Tapping a picture toggles the caption, bottom bar, back button and share button
			// together; the header is set to black in both states.
			if (contentLayout.getVisibility() == View.VISIBLE) {
				contentLayout.setVisibility(View.GONE); // 隐藏描述
				bottomlayout.setVisibility(View.GONE); // 隐藏描述
				backBtn.setVisibility(View.GONE);
				gallery_detail_share_btn.setVisibility(View.GONE);
				kg_head.setBackgroundColor(getResources().getColor(
						R.color.black));
			} else {
				contentLayout.setVisibility(View.VISIBLE); // 显示描述
				bottomlayout.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.VISIBLE);
				gallery_detail_share_btn.setVisibility(View.VISIBLE);
				kg_head.setBackgroundColor(getResources().getColor(
						R.color.black));
			}
		}
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}
}
