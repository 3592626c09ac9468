/*
 * Shows the detail screen for one group record whose id comes from the "qunRecordId" intent extra.
 * On a background thread, getRecordInfo loads the record, its book's media plus the media of each
 * colour page, and the member records. It then switches to the UI thread to set the layout, bind
 * views and fill them. Archiving and un-archiving each ask for confirmation first, run on a new
 * thread, and on success reload the whole screen through getRecordInfo. Until the first load
 * finishes, no layout is set and every view field is null.
 */
package com.welraria.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.QunManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.QunRecordManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.BookColorPageModel;
import com.welraria.group.model.BookMediaModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.QunRecordModel;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.ZBTimelineUtil;
import com.welraria.group.view.dialog.DialogHint;
import com.welraria.group.view.dialog.DialogMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class QunRecordDetailActivity extends AActivityPenEvent {

	/**
	 * Read once in onCreate; used to load the record and its member records.
	 */
	private String qunRecordId;
	/**
	 * Written on the loading thread and read on the UI thread; stays null when the lookup returns
	 * nothing.
	 */
	private QunRecordModel qunRecordModel;
	/**
	 * Replaced on each load with the book's media, then extended with every colour page's media;
	 * only its size is shown.
	 */
	private List<BookMediaModel> bookMediaList = new ArrayList<BookMediaModel>();
	/**
	 * Replaced on each load; for users with no group authority the UI step narrows it to shared or
	 * own records, and that narrowed list is what the list screens receive.
	 */
	private List<QunMemberRecordModel> memberRecordList = new ArrayList<QunMemberRecordModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		qunRecordId = intent.getStringExtra("qunRecordId");

		// The layout is not set here; it is set only after the data arrives, so views cannot be
		// touched before then.
		getRecordInfo();

	}

	/**
	 * The parameter shadows the field of the same name. A false result from the manager leaves the
	 * screen unchanged with no message.
	 */
	public void storageQunRecord(String qunRecordId) {
		final DialogMessage dialogMessage = new DialogMessage(this, R.style.dialog_style, "温馨提示", "确定要归档吗？");
		dialogMessage.show();
		dialogMessage.setClickListener(new DialogMessage.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				dialogMessage.dismiss();
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean result = QunRecordManager.storageQunRecord(qunRecordId);
						if (result) {
							// getRecordInfo starts its own thread, so the toast can appear before
							// the refreshed views are bound.
							getRecordInfo();

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showToast("归档成功");
								}
							});
						}
					}
				}).start();
			}

			@Override
			public void doCancel() {
				dialogMessage.dismiss();
			}
		});
	}

	/**
	 * Mirrors storageQunRecord but calls the cancel operation and shows a different toast.
	 */
	public void cancelStorageQunRecord(String qunRecordId) {
		final DialogMessage dialogMessage = new DialogMessage(this, R.style.dialog_style, "温馨提示", "确定要取消归档吗？");
		dialogMessage.show();
		dialogMessage.setClickListener(new DialogMessage.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				dialogMessage.dismiss();
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean result = QunRecordManager.cancelStorageQunRecord(qunRecordId);
						if (result) {
							getRecordInfo();

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showToast("取消归档成功");
								}
							});
						}
					}
				}).start();
			}

			@Override
			public void doCancel() {
				dialogMessage.dismiss();
			}
		});
	}

	private void getRecordInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Assigned before the null check, so a failed reload also clears the field.
				qunRecordModel = QunRecordManager.info(qunRecordId);

				if (qunRecordModel == null) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							DialogHint dialogHint = new DialogHint(QunRecordDetailActivity.this,
									R.style.dialog_style, "群本子不存在", true);
							dialogHint.show();
						}
					});

					// No layout is set on this path, so only the hint dialog is shown.
					return;
				}

				// 彩页
				List<BookColorPageModel> bookColorPageList = BookManager.getColorPageList(qunRecordModel.getResourceId());

				// 多媒体库
				bookMediaList = BookManager.getMediaList(qunRecordModel.getResourceId());

				// 队员课堂本
				memberRecordList = QunMemberRecordManager.getMemberRecordList(qunRecordId);

				// Page media is appended to the book's media; for example, 3 book items plus pages
				// with 2 and 1 items shows 6.
				if (bookColorPageList.size() > 0) {
					for (BookColorPageModel bookColorPageModel : bookColorPageList) {
						List<BookMediaModel> mediaList = BookManager.getMediaList(bookColorPageModel.getColorPageId());
						bookMediaList.addAll(mediaList);
					}
				}

				runOnUiThread(new Runnable() {
					public void run() {
						// Runs on every reload and replaces the whole view tree, which is why
						// initView must bind the fields again right after.
						setContentView(R.layout.activity_qun_record_detail);

						initView();

						setBarTitle("群本子信息");

						tvMultimediaLibrary.setText(bookMediaList.size() + "");

						// If the book is not found, the page count keeps whatever the layout shows
						// by default.
						BookModel bookModel = BookManager.findBookById(qunRecordModel.getResourceId());
						if (bookModel != null) {
							tv_page_count.setText("共" + bookModel.getPageCount() + "页");
						}
						BookBitmapUtil.setBitmapToImageView(qunRecordModel.getResourceId(), "cover", BookBitmapUtil.BookBitmapEnum.Thumbnail,
								ivPic);

						tvName.setText(qunRecordModel.getRecordName());
						tv_create_time.setText(ZBTimelineUtil.getTimeYMDHM(qunRecordModel.getCreateTime()));

						// Only the value 1 shows the badge; any other value hides it.
						if (qunRecordModel.getIsOnScreen() == 1) {
							tvIsOnScreen.setVisibility(View.VISIBLE);
						} else {
							tvIsOnScreen.setVisibility(View.GONE);
						}

						if (qunRecordModel.getIsShare() == 1) {
							tvIsShare.setVisibility(View.VISIBLE);
						} else {
							tvIsShare.setVisibility(View.GONE);
						}

						String qunAuthority = QunManager.getQunAuthority(qunRecordModel.getQunId());
						// An empty authority string marks an ordinary member, who keeps only
						// records that are shared or that they own; any non-empty authority keeps
						// every record.
						if (TextUtils.isEmpty(qunAuthority)) {
							// 以下只有创建者，管理员才可以查看别人的课堂本
							memberRecordList = memberRecordList.stream()
									.filter(memberRecord -> memberRecord.getQunRecord().getIsShare() == 1 || memberRecord.getUserId().equals(UserManager.currentUserInfo.getUserId()))
									.collect(Collectors.toList());
						}

						if (!TextUtils.isEmpty(qunAuthority)) {
							// The archive button appears only when the authority string contains
							// "record".
							if (qunAuthority.contains("record")) {
								tvArchive.setVisibility(View.VISIBLE);
							} else {
								tvArchive.setVisibility(View.GONE);
							}
						} else {
							tvArchive.setVisibility(View.GONE);
						}

						tvArchive.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The action is chosen from the button's current text, which the
								// block below sets from the isStoraged flag, so the label holds
								// the state.
								if (tvArchive.getText().toString().trim().equals("去归档")) {
									storageQunRecord(qunRecordModel.getId());
								} else {
									cancelStorageQunRecord(qunRecordModel.getId());
								}
							}
						});

						// A value of 1 shows the archived badge and offers cancelling; any other
						// value offers archiving.
						if (qunRecordModel.getIsStoraged() == 1) {
							tvGuidang.setVisibility(View.VISIBLE);
							tvArchive.setText("取消归档");
						} else {
							tvArchive.setText("去归档");
							tvGuidang.setVisibility(View.GONE);
						}

						// Counts isStoraged == 1 as archived and == 0 as writing, so other values
						// fall in neither count; for example, 2 and 3 out of 5 records show "2"
						// and "3", and a zero count shows "无".
						long count = memberRecordList.stream().filter(memberRecord -> memberRecord.getIsStoraged() == 1).count();
						if (count > 0) {
							tvRecordStorage.setText(count + "");
						} else {
							tvRecordStorage.setText("无");
						}

						count = memberRecordList.stream().filter(memberRecord -> memberRecord.getIsStoraged() == 0).count();
						if (count > 0) {
							tvWritingCase.setText(count + "");
						} else {
							tvWritingCase.setText("无");
						}

					}
				});

			}
		}).start();
	}

	/**
	 * View fields, bound in initView after each setContentView.
	 */
	private ImageView ivPic;
	private TextView tvName;
	private TextView tvType;
	private TextView tv_page_count;
	private TextView tv_create_time;
	private RelativeLayout rlRecordArchive;
	private TextView tvRecordStorage;
	private RelativeLayout rlWritingCase;
	private TextView tvPage;
	private TextView tvWritingCase;
	private RelativeLayout rlMultimediaLibrary;
	private TextView tvMultimediaLibrary;
	private TextView tvIsShare;
	private TextView tvIsOnScreen;
	private TextView tvArchive;
	private TextView tvGuidang;

	/**
	 * Must run after setContentView; it looks up views and attaches the navigation listeners.
	 */
	private void initView() {
		ivPic = (ImageView) findViewById(R.id.iv_pic);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvType = (TextView) findViewById(R.id.tv_type);
		tv_page_count = (TextView) findViewById(R.id.tv_page_count);
		tv_create_time = (TextView) findViewById(R.id.tv_create_time);
		rlRecordArchive = (RelativeLayout) findViewById(R.id.rl_record_archive);
		tvRecordStorage = (TextView) findViewById(R.id.tv_record_storage);
		rlWritingCase = (RelativeLayout) findViewById(R.id.rl_writing_case);
		tvPage = (TextView) findViewById(R.id.tv_page);
		tvWritingCase = (TextView) findViewById(R.id.tv_writing_case);
		rlMultimediaLibrary = (RelativeLayout) findViewById(R.id.rl_multimedia_library);
		tvMultimediaLibrary = (TextView) findViewById(R.id.tv_multimedia_library);

		rlRecordArchive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QunRecordDetailActivity.this, QunMemberRecordListActivity.class);
				intent.putExtra("qunRecord", qunRecordModel);
				// The member list is sent as a fastjson string and the record model as an extra;
				// the two rows differ only in type 0 versus 1.
				intent.putExtra("memberRecords", JSONObject.toJSONString(memberRecordList));
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});

		rlWritingCase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QunRecordDetailActivity.this, QunMemberRecordListActivity.class);
				intent.putExtra("qunRecord", qunRecordModel);
				intent.putExtra("memberRecords", JSONObject.toJSONString(memberRecordList));
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});

		rlMultimediaLibrary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//加载多媒体库页面
				Intent intent = new Intent(QunRecordDetailActivity.this, MultimediaActivity.class);
				// Only the book id is passed, not the combined media list built during loading.
				intent.putExtra("bookId", qunRecordModel.getResourceId());
				startActivity(intent);

			}
		});

		// Bound after the listeners but in the same call, before any fill code reads them.
		tvIsShare = (TextView) findViewById(R.id.tv_is_share);
		tvIsOnScreen = (TextView) findViewById(R.id.tv_is_on_screen);
		tvArchive = (TextView) findViewById(R.id.tv_archive);
		tvGuidang = (TextView) findViewById(R.id.tv_guidang);
	}

}
