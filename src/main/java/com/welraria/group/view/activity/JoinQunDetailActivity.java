/*
 * Shows the detail page of a group the user has joined, whose id and name arrive as intent extras.
 * Five tab fragments sit in a pager, and a radio group stays in step with it both ways: checking a
 * button moves the pager, and swiping checks the button with the same index. Renaming and
 * uploading a new group header run the QunManager call on a worker thread and apply the result
 * with runOnUiThread. A new header comes from the camera or the gallery, and is compressed and
 * converted to bytes in onActivityResult before upload.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.welraria.common.ZBNetUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.util.ZBCameraUtil;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.control.AutoScollViewPager;
import com.welraria.group.view.dialog.CheckListDialog;
import com.welraria.group.view.dialog.DialogPenRename;
import com.welraria.group.view.dialog.TipDialog;
import com.welraria.group.view.fragment.QunMemberFragment;
import com.welraria.group.view.fragment.QunNoticeFragment;
import com.welraria.group.view.fragment.QunRecordFragment;
import com.welraria.group.view.fragment.QunTaskFragment;
import com.welraria.group.view.fragment.QunTraceFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 加入群的群详情页
 */

public class JoinQunDetailActivity extends AActivityPenEvent {
	/**
	 * Pages sit in the order notice, member, record, task, trace, so positions 0 to 4 must match
	 * the indexes used in setButtonChecked and the radio group's child order.
	 */
	private AutoScollViewPager viewpager;
	private CardView top_menu;
	/**
	 * The tab fragments are public and each is built with this activity passed in.
	 */
	public QunNoticeFragment qunNoticeFragment;
	public QunMemberFragment qunMemberFragment;
	public QunRecordFragment qunRecordFragment;
	public QunTaskFragment qunTaskFragment;
	public QunTraceFragment qunTraceFragment;
	/**
	 * Read from the "qunId" extra in onCreate; used to build the header image address and passed
	 * to QunManager for rename and header upload.
	 */
	public String qunId;
	public String qunName;
	private RadioButton rb_notice, rb_member, rb_record, rb_task, rb_trace;
	private RadioGroup radio_group;
	private TextView tv_first;
	private RelativeLayout rl_send_notice,rl_create_task,rl_create_book,rl_modify_header,
			rl_transparency,rl_modify_name;
	private TextView tv_notice,tv_task,tv_create_book;
	private TipDialog tipDialog;
	/**
	 * Taken from the "tab" extra; picks the tab checked first in onCreate.
	 */
	private String tab;
	private boolean isShow = false;
	/**
	 * Requested as one set whenever either camera or storage permission is missing, under
	 * REQUEST_PERMISSION_CODE.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	//请求状态码
	private static int REQUEST_PERMISSION_CODE = 1;

	public JoinQunDetailActivity() {
		super("");
	}

	public String getQunId() {
		return qunId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tab pages restored after a rotation are dropped, so the pager shows the ones built below.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : getSupportFragmentManager().getFragments()) transaction.remove(fragment);
		// commitNow runs the removal at once, so the old fragments are gone before the new adapter
		// adds its own.
		transaction.commitNow();
		setContentView(R.layout.activity_qun_detail);
		// qunId and qunName must be read before the header address, bar title and click handlers
		// below use them.
		qunId = getIntent().getStringExtra("qunId");
		qunName = getIntent().getStringExtra("qunName");
		initView();
		tab = getIntent().getStringExtra("tab");
		qunNoticeFragment = new QunNoticeFragment(this);
		qunMemberFragment = new QunMemberFragment(this);
		qunRecordFragment = new QunRecordFragment(this);
		qunTaskFragment = new QunTaskFragment(this);
		qunTraceFragment = new QunTraceFragment(this);
		// A limit of 10 is above the five pages, so every page stays alive once created instead of
		// being rebuilt when swiped away from.
		viewpager.setOffscreenPageLimit(10);
		// The list order fixes each fragment's page index.
		viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(qunNoticeFragment, qunMemberFragment, qunRecordFragment, qunTaskFragment, qunTraceFragment)));
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				((RadioButton)radio_group.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		ImageView iv = (ImageView) findViewById(R.id.iv_bar_icon);
		// cd_bar_image is inherited; made visible so the group header loaded below appears in the
		// bar.
		cd_bar_image.setVisibility(View.VISIBLE);
		String header_url = "https://oss.example/qun/head/" + qunId + ".png_thumbnail";
		HeadBitmapUtil.resetBitmap(header_url);
		HeadBitmapUtil.setBitmapToImageView(header_url, iv);
		setBarTitle(qunName);
		// Must be registered before the tab switch below, since that switch relies on this
		// listener to style the button and move the pager.
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setButtonChecked(checkedId);
			}
		});
		// "task" opens page 3, "trace" page 4, and any other value the notice page 0, all through
		// the check listener.
		switch (tab){
			case "task":
				rb_task.setChecked(true);
				break;
			case "trace":
				rb_trace.setChecked(true);
				break;
			default:
				rb_notice.setChecked(true);
				break;
		}

		//点击事件
		rl_modify_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// rl_transparency is hidden before the rename dialog opens.
				rl_transparency.setVisibility(View.GONE);
				// 修改群名称
				final DialogPenRename dialogRename;
					dialogRename = new DialogPenRename(
							JoinQunDetailActivity.this, R.style.dialog_style,"请输入您要修改的名称");
				dialogRename.show();
				dialogRename
						.setClicklistener(new DialogPenRename.ClickListenerInterface() {
							@Override
							public void doConfirm(final String name) {
									// The rename request runs off the UI thread; the title update
									// and dialog dismissal happen only when modifyQunName returns
									// true, so on failure the dialog stays open.
									new Thread(new Runnable() {
										@Override
										public void run() {
											// 更新群名
											if (QunManager.modifyQunName(qunId,name.trim())) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														setBarTitle(name);
														dialogRename.dismiss();
													}
												});
											}
										}
									}).start();
							}

							@Override
							public void doCancel() {
								dialogRename.dismiss();
							}
						});
			}
		});

		//修改群头像
		rl_modify_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Permissions are requested on click above API 21, but the request does not block,
				// so the dialog opens at once and doConfirm checks each permission again before
				// using it.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
					if (ActivityCompat.checkSelfPermission(JoinQunDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(JoinQunDetailActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
					}
					if (ActivityCompat.checkSelfPermission(JoinQunDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(JoinQunDetailActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
					}
				}
				final CheckListDialog checkActraDialog = new CheckListDialog(
						JoinQunDetailActivity.this,R.style.Actrastyle,false);
				checkActraDialog.show();
				checkActraDialog
						.setClickListener(new CheckListDialog.ClickListenerInterface() {
							@Override
							public void doConfirm(int type) {
								// The choice is acted on only when ZBClickLimitUtil.isFastClick()
								// returns true.
								if(ZBClickLimitUtil.isFastClick()) {
									// Type 1 starts the camera with request code 1 and type 2 the
									// gallery with request code 2; those codes pick the branch in
									// onActivityResult. Any other type does nothing and leaves the
									// dialog open.
									if (type == 1) {
										if (ActivityCompat.checkSelfPermission(JoinQunDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
											checkActraDialog.dismiss();
											Toast.makeText(JoinQunDetailActivity.this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
										} else {
											// With no output location set, the camera returns a
											// small bitmap in the "data" extra, which
											// onActivityResult reads.
											Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
											startActivityForResult(intent, 1);
											checkActraDialog.dismiss();
										}
									} else if (type == 2) {
										if (ActivityCompat.checkSelfPermission(JoinQunDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
											checkActraDialog.dismiss();
											Toast.makeText(JoinQunDetailActivity.this, "请手动打开读取权限", Toast.LENGTH_SHORT).show();
										} else {
											// Picks any image type; the chosen item's URI comes
											// back through data.getData().
											Intent intent = new Intent(Intent.ACTION_PICK);
											intent.setType("image/*");
											startActivityForResult(intent, 2);
											checkActraDialog.dismiss();
										}

									}
								}
							}

							@Override
							public void doCancel() {
								checkActraDialog.dismiss();
							}
						});
			}
		});

	}

	/**
	 * Relies on setContentView having run, since every lookup reads the inflated layout.
	 */
	private void initView() {
		viewpager = (AutoScollViewPager) findViewById(R.id.view_pager);
		top_menu = (CardView) findViewById(R.id.top_menu);
		rb_notice = (RadioButton) findViewById(R.id.rb_notice);
		rb_member = (RadioButton) findViewById(R.id.rb_member);
		rb_record = (RadioButton) findViewById(R.id.rb_record);
		rb_task = (RadioButton) findViewById(R.id.rb_task);
		rb_trace = (RadioButton) findViewById(R.id.rb_trace);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		tv_first = (TextView) findViewById(R.id.tv_first);
		rl_send_notice = (RelativeLayout) findViewById(R.id.rl_send_notice);
		rl_create_task = (RelativeLayout) findViewById(R.id.rl_create_task);
		rl_create_book = (RelativeLayout) findViewById(R.id.rl_create_book);
		rl_modify_header = (RelativeLayout) findViewById(R.id.rl_modify_header);
		rl_transparency = (RelativeLayout) findViewById(R.id.rl_transparency);
		rl_modify_name = (RelativeLayout) findViewById(R.id.rl_modify_name);

		tv_notice = (TextView) findViewById(R.id.tv_notice);
		tv_task = (TextView) findViewById(R.id.tv_task);
		tv_create_book = (TextView) findViewById(R.id.tv_create_book);
	}

	/**
	 * Clears the background and sets black text on all five buttons, then marks only the checked
	 * one with the red circle and white text and moves the pager to its page; for example
	 * rb_record gives page 2. An unknown id leaves every button plain and the pager unchanged.
	 */
	void setButtonChecked(int checkedId) {
		rb_notice.setBackground(null);
		rb_member.setBackground(null);
		rb_record.setBackground(null);
		rb_task.setBackground(null);
		rb_trace.setBackground(null);

		rb_notice.setTextColor(Color.BLACK);
		rb_member.setTextColor(Color.BLACK);
		rb_record.setTextColor(Color.BLACK);
		rb_task.setTextColor(Color.BLACK);
		rb_trace.setTextColor(Color.BLACK);
		switch (checkedId){
			case R.id.rb_notice:
				rb_notice.setBackground(getDrawable(R.drawable.circle_primary_red));
				rb_notice.setTextColor(Color.WHITE);
				viewpager.setCurrentItem(0);
				break;
			case R.id.rb_member:
				rb_member.setBackground(getDrawable(R.drawable.circle_primary_red));
				rb_member.setTextColor(Color.WHITE);
				viewpager.setCurrentItem(1);

				break;
			case R.id.rb_record:
				rb_record.setBackground(getDrawable(R.drawable.circle_primary_red));
				rb_record.setTextColor(Color.WHITE);
				viewpager.setCurrentItem(2);

				break;
			case R.id.rb_task:
				rb_task.setBackground(getDrawable(R.drawable.circle_primary_red));
				rb_task.setTextColor(Color.WHITE);
				viewpager.setCurrentItem(3);
				break;
			case R.id.rb_trace:
				rb_trace.setBackground(getDrawable(R.drawable.circle_primary_red));
				rb_trace.setTextColor(Color.WHITE);
				viewpager.setCurrentItem(4);

				break;
		}
	}

	/**
	 * 添加最新公告
	 */
	public void refreshTopNotice(QunNoticeModel qunNoticeModel) {
		// A null notice shows "无" instead of text.
		if(qunNoticeModel!=null) {
			tv_first.setText(qunNoticeModel.getNoticeContent());
			tv_first.requestFocus();
		}else {
			tv_first.setText("无");
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * The network check runs on the UI thread, the upload on a worker thread, and the result back
	 * on the UI thread; success shows a toast and resets the cached thumbnail for the group header
	 * address, while failure shows nothing.
	 */
	private void uploadImage(final byte[] bytes) {
		if(ZBNetUtil.isNetWork(this)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean modified = QunManager.modifyQunHeader(qunId, bytes);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (modified){
								Toast.makeText(JoinQunDetailActivity.this,"群头像修改成功",Toast.LENGTH_SHORT).show();
								HeadBitmapUtil.resetBitmap("https://oss.example/qun/head/" + qunId + ".png" + "_thumbnail");
							}
						}
					});
				}
			}).start();
		}else {
			Toast.makeText(JoinQunDetailActivity.this,getString(R.string.check_network),Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result intent there is nothing to read for either request code.
		if (data == null) {
			return;
		}
		// Camera result: the bitmap from the "data" extra is compressed, turned into bytes and
		// uploaded.
		if (requestCode == 1) {
			Bitmap bitmap = data.getParcelableExtra("data");
			Bitmap b = ZBCameraUtil.compression(bitmap);
			byte[] bytes = WXShareUtil.bitmap2Bytes(b, false);
			uploadImage(bytes);
		}
		if (requestCode == 2) {
			if (data != null) {
				// try-with-resources closes the gallery stream on every path; an undecodable image
				// returns without upload, and an IOException is only printed.
				try (InputStream in = getContentResolver().openInputStream(data.getData())) {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap == null) {
						return;
					}
					// Logs the decoded size before compression.
					Log.d("bitmapsize",""+bitmap.getAllocationByteCount());
					Bitmap b = ZBCameraUtil.compression(bitmap);
					byte[] bytes = WXShareUtil.bitmap2Bytes(b, false);
					uploadImage(bytes);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only logs each permission and its result; nothing else reacts here, since the header
		// dialog checks permissions again on confirm.
		if (requestCode == REQUEST_PERMISSION_CODE) {
			for (int i =0; i<permissions.length; i++) {
				Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
			}
		}
	}

	/**
	 * Repeats the click handler's check: above API 21, the full permission set is requested when
	 * storage or camera is missing.
	 */
	public void permiss() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
			}
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
			}
		}
	}

}
