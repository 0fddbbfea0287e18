/*
 * Shows a batch message screen in one of two modes, chosen by whether the launching intent carries
 * a MassInfoDto under "item". Without one, it composes and sends a new batch to the members held
 * by MemberDtoSelect. With one, it shows a sent batch read-only. In compose mode, a worker thread
 * joins the recipient names and ids, and messageHandler then fills the names on the main thread
 * and sends any activity or goods payload passed in the intent. Text, quick-reply, activity, goods
 * and uploaded-image messages all end in sendMessage, which reads the shared messageType,
 * customIds and customNames fields, so these must be set before each send. refreshContentView
 * draws the bubble for the current messageType, and onSuccess3 finishes the screen after a send
 * (what 1) or a delete (what 0).
 */
package com.dalmetor.smart.mass.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.OSSTokenInfo;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.EmojiUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.OssUploader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.activity.MessageCenterActivity;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.clinch.adapter.MassContentAdapter;
import com.dalmetor.smart.mass.api.MassApi;
import com.dalmetor.smart.action.activity.ActionActivity;
import com.dalmetor.smart.action.entity.ActionInfo;
import com.dalmetor.smart.im.activity.GoodsSelectActivity;
import com.dalmetor.smart.im.activity.QuickReplyListActivity;
import com.dalmetor.smart.im.entity.MemberDtoSelect;
import com.dalmetor.smart.im.face.CirclePageIndicator;
import com.dalmetor.smart.im.face.FacePagerAdapter;
import com.dalmetor.smart.mass.entity.MassActionMessage;
import com.dalmetor.smart.mass.entity.MassGoodsMessage;
import com.dalmetor.smart.mass.entity.MassInfoDto;
import com.dalmetor.smart.mass.entity.MassTxtImgMessage;
import com.dalmetor.smart.upload.AlbumActivity;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity itself is the click, checked-change, animator and touch listener for its views, so
 * each callback dispatches on the view id.
 */
public class MassActivity extends BaseActivity
    implements CompoundButton.OnCheckedChangeListener, Animator.AnimatorListener,
        View.OnClickListener, View.OnTouchListener {
  /**
   * View references are bound once in initViews and are null until onCreate has run it.
   */
  ImageView backButton;
  TextView titleText;
  View noticeLayout;
  TextView deleteText;
  LinearLayout contentLayout;
  TextView dateText;
  TextView memberCountText;
  TextView memberNamesText;
  LinearLayout messageContentLayout;
  ImageView avatarView;
  TextView contentText;
  ImageView contentImage;
  LinearLayout actionLayout;
  TextView actionTitleText;
  TextView actionBeginDateText;
  TextView actionEndDateText;
  ImageView actionIcon;
  ListView goodsListView;
  LinearLayout inputLayout;
  CheckBox advanceCheckBox;
  CheckBox faceCheckBox;
  EditText contentEditText;
  LinearLayout advanceLayout;
  View faceContainer;
  ViewPager facePager;
  CirclePageIndicator faceIndicator;
  /**
   * Maps each entry of R.array.face_span_string to the key "wx" plus its index plus 100, so the
   * first entry maps to "wx100" and the third to "wx102"; buildFaceSpannable uses it to go from
   * face text to an image resource.
   */
  Map<String, String> faceMap = new HashMap<>();
  /**
   * Key-value store shared with the web pages; it supplies portraitUrl, brandId, storageId and
   * appkey, and receives activityId or productInfo before NormalActivity is opened.
   */
  private LocalStorage jsBridge;
  /**
   * Content of the current message; refreshContentView reads only the field that matches
   * messageType.
   */
  private ActionInfo actionInfo;
  private String textContent;
  private String imageUrl;
  private List<GoodsSpuLiteDto> goodsList;
  /**
   * Comma-joined recipient ids, filled on the worker thread in setupRecipients and sent with every
   * batch; stays empty in detail mode.
   */
  private String customIds = "";
  /**
   * Recipient names joined with "、", built alongside customIds and sent with every batch.
   */
  private String customNames = "";
  /**
   * Non-null only in detail mode, which shows a batch that was already sent.
   */
  private MassInfoDto massInfo;
  /**
   * Message kind as used by refreshContentView and the send paths: 0 text, 1 activity, 2 image, 3
   * goods; each send path sets it before calling sendMessage.
   */
  private int messageType = 0;
  /**
   * Stays -1 unless the intent passes a non-zero "into_type"; the value 1 makes onSuccess3 return
   * to MessageCenterActivity instead of MassListActivity.
   */
  private int intoType = -1;
  /**
   * Remembers the last checked state of the advance box so onAnimationEnd knows whether to show or
   * hide the panel once the rotation ends.
   */
  private boolean advancePanelShown;
  /**
   * Created on the first uploadImage call and reused for later uploads.
   */
  private OssUploader ossUploader;
  /**
   * Built by a field initializer on the thread that creates the activity, so it delivers on the
   * main looper and the worker thread in setupRecipients can hand it the joined names.
   */
  @SuppressLint("HandlerLeak")
  private Handler messageHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          Log.d("TIME", "TIME5=====>" + System.currentTimeMillis());
          String memberName = (String) msg.obj;
          memberNamesText.setText(memberName);
          // Runs only after the worker thread has filled customIds and customNames, so a payload
          // passed in the intent is sent with its recipients.
          loadIntentPayload();
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mass);
    initViews();
    // initViews must run first, because initData and setupRecipients write to the views.
    initData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // cancel all messages and runnables
    messageHandler.removeCallbacksAndMessages(null);
  }

  private void initViews() {
    backButton = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
    titleText = (TextView) findViewById(R.id.mass_title);
    noticeLayout = findViewById(R.id.mass_noticeLayout);
    deleteText = (TextView) findViewById(R.id.mass_delete);
    contentLayout = (LinearLayout) findViewById(R.id.mass_message_contentLayout);
    // 会员信息
    dateText = (TextView) findViewById(R.id.mass_message_date);
    memberCountText = (TextView) findViewById(R.id.mass_message_memberCount);
    memberNamesText = (TextView) findViewById(R.id.mass_message_memberNames);
    // 消息内容
    messageContentLayout = (LinearLayout) findViewById(R.id.massMessageContent_layout);
    avatarView = (ImageView) findViewById(R.id.massMessageContent_avatar);
    contentText = (TextView) findViewById(R.id.massMessageContent_txt);
    contentImage = (ImageView) findViewById(R.id.massMessageContent_img);
    actionLayout = (LinearLayout) findViewById(R.id.massMessageContent_actionLayout);
    actionTitleText = (TextView) findViewById(R.id.massMessageContent_action_title);
    actionBeginDateText = (TextView) findViewById(R.id.massMessageContent_action_begin_date);
    actionEndDateText = (TextView) findViewById(R.id.massMessageContent_action_end_date);
    actionIcon = (ImageView) findViewById(R.id.massMessageContent_action_icon);
    goodsListView = (ListView) findViewById(R.id.massMessageContent_goodsListView);
    // 输入组件
    inputLayout = (LinearLayout) findViewById(R.id.mass_message_inputLayout);
    advanceCheckBox = (CheckBox) findViewById(R.id.chk_chat_advance);
    faceCheckBox = (CheckBox) findViewById(R.id.chk_chat_face);
    contentEditText = (EditText) findViewById(R.id.et_chat_content);
    advanceLayout = (LinearLayout) findViewById(R.id.layout_chat_advance);
    faceContainer = findViewById(R.id.chat_face_container);
    facePager = (ViewPager) findViewById(R.id.face_viewpager);
    faceIndicator = (CirclePageIndicator) findViewById(R.id.face_indicator);
  }

  public void initData() {
    jsBridge = new LocalStorage(this);
    // A missing "item" extra leaves massInfo null, which selects compose mode everywhere else.
    massInfo = (MassInfoDto) getIntent().getSerializableExtra("item");
    // Built before setupRecipients, since the detail branch may render text through
    // buildFaceSpannable, which reads faceMap.
    initFaceMap();
    Log.d("TIME", "TIME2=====>" + System.currentTimeMillis());
    // With no selection, setupRecipients is skipped, unless a sent batch is shown (the detail
    // branch reads no selection).
    if (massInfo != null || MemberDtoSelect.instance().getSelectMembers() != null) {
      setupRecipients(MemberDtoSelect.instance().getSelectMembers());
    }
    bindListeners();
    // getIntExtra defaults to 0 here, so an absent or zero extra keeps intoType at -1.
    if (getIntent().getIntExtra("into_type", 0) != 0) {
      intoType = getIntent().getIntExtra("into_type", 0);
    }
  }

  private void bindListeners() {
    deleteText.setOnClickListener(this);
    actionLayout.setOnClickListener(this);
    faceCheckBox.setOnCheckedChangeListener(this);
    advanceCheckBox.setOnCheckedChangeListener(this);
    contentLayout.setOnTouchListener(this);
    contentEditText.setOnTouchListener(this);
    backButton.setOnClickListener(this);
    // 表情初始化
    initFacePager();
  }

  private void initFaceMap() {
    String[] strings = getResources().getStringArray(R.array.face_span_string);
    // Example: with three strings, the keys are "wx100", "wx101" and "wx102".
    for (int i = 0; i < strings.length; i++) {
      faceMap.put(strings[i], "wx" + (i + 100));
    }
  }

  private void initFacePager() {
    // The adapter reports face taps to onClick as R.id.item_grid_face_image views whose tag is the
    // face key.
    FacePagerAdapter adapter = new FacePagerAdapter(this, 5);
    adapter.setOnClickListener(this);
    facePager.setAdapter(adapter);
    faceIndicator.setViewPager(facePager);
  }

  private void setupRecipients(Set<MemberDB> members) {
    // Compose branch. initData only reaches it when the selected set is non-null, so
    // members.size() is safe here.
    if (massInfo == null) {
      backButton.setVisibility(View.VISIBLE);
      titleText.setText("群发消息");
      noticeLayout.setVisibility(View.VISIBLE);
      dateText.setText(StringUtils.formatDate(new Date().getTime(), "MM月dd日 HH:mm"));
      memberCountText.setText("已选择以下" + members.size() + "名会员进行群发");
      Log.d("TIME", "TIME3=====>" + System.currentTimeMillis());
      // Joins on a worker thread and posts the result to messageHandler. Example: members "A" (id
      // 7) and "B" (id 9) give mNames "A、B", customIds "7,9" and customNames "A、B".
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  String mNames = "";
                  for (MemberDB member : members) {
                    mNames += memberName(member) + "、";
                    customNames += memberName(member) + "、";
                    customIds = customIds + member.getCustomId() + ",";
                  }
                  // customIds is the guard for all three trims. Each separator is one character,
                  // so dropping the last character removes it. With no members, nothing is
                  // appended and nothing is trimmed.
                  if (customIds.endsWith(",")) {
                    mNames = mNames.substring(0, mNames.length() - 1);
                    customIds = customIds.substring(0, customIds.length() - 1);
                    customNames = customNames.substring(0, customNames.length() - 1);
                  }
                  // Views may only be changed on the main thread, so the names go through the
                  // handler rather than straight to memberNamesText.
                  Message msg = new Message();
                  msg.obj = mNames;
                  messageHandler.sendMessage(msg);
                  Log.d("TIME", "TIME4=====>" + System.currentTimeMillis());
                }
              })
          .start();
    } else {
      // Detail branch: the input bar is hidden and the content comes from the stored batch rather
      // than from a selection.
      backButton.setVisibility(View.VISIBLE);
      titleText.setText("群发详情");
      noticeLayout.setVisibility(View.GONE);
      inputLayout.setVisibility(View.GONE);
      // The stored date is parsed as "yy-MM-dd HH:mm:ss". If parsing fails, only the stack trace
      // is printed and dateText keeps its layout text.
      SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA);
      Date date = null;
      try {
        date = format.parse(massInfo.getMsgAtom().getCreateDate());
        dateText.setText(StringUtils.formatTimestamp(date.getTime()));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      memberNamesText.setText(massInfo.getMsgAtom().getCustomNames());
      // The count is the number of comma-separated ids, so "7,9,12" shows 3.
      memberCountText.setText("已选择以下" + massInfo.getMsgAtom().getCustomIds().split(",").length + "名会员进行群发");
      messageType = massInfo.getMsgAtom().getType();
      // Text content is stored as MassTxtImgMessage JSON; if parsing throws, the raw content
      // string is shown as the text.
      if (messageType == 0) {
        try {
          MassTxtImgMessage contentDto =
              JsonUtil.getInstance()
                  .fromJson(massInfo.getMsgAtom().getContent(), MassTxtImgMessage.class);
          textContent = contentDto.getContent();
        } catch (Exception e) {
          textContent = massInfo.getMsgAtom().getContent();
          e.printStackTrace();
        }
        refreshContentView();
      } else if (massInfo.getMsgAtom().getType() == 1) {
        try {
          // An activity can be stored either as one ActionInfo or as a MassActionMessage list. The
          // single form is tried first, and the list form is used when it has no activityId or
          // fails to parse.
          actionInfo =
              JsonUtil.getInstance().fromJson(massInfo.getMsgAtom().getContent(), ActionInfo.class);
          if (StringUtils.isBlank(actionInfo.getActivityId())) {
            loadActionFromContent();
          } else {
            refreshContentView();
          }
        } catch (Exception e) {
          loadActionFromContent();
          e.printStackTrace();
        }
      } else if (massInfo.getMsgAtom().getType() == 2) {
        try {
          // Image content uses the same wrapper as text, with the image URL in its content; the
          // raw string is the fallback.
          MassTxtImgMessage txtImgMessage =
              JsonUtil.getInstance()
                  .fromJson(massInfo.getMsgAtom().getContent(), MassTxtImgMessage.class);
          imageUrl = txtImgMessage.getContent();
        } catch (Exception e) {
          imageUrl = massInfo.getMsgAtom().getContent();
          e.printStackTrace();
        }
        refreshContentView();
      } else if (massInfo.getMsgAtom().getType() == 3) {
        // Goods content has no fallback parse: it must be MassGoodsMessage JSON.
        MassGoodsMessage massGoodsMessage =
            JsonUtil.getInstance()
                .fromJson(massInfo.getMsgAtom().getContent(), MassGoodsMessage.class);
        goodsList = massGoodsMessage.getContent();
        refreshContentView();
      }
    }
  }

  /**
   * Uses the first activity of the list. With a null or empty list, refreshContentView is not
   * called and the bubble keeps its layout state.
   */
  private void loadActionFromContent() {
    MassActionMessage actionMessage =
        JsonUtil.getInstance()
            .fromJson(massInfo.getMsgAtom().getContent(), MassActionMessage.class);
    List<ActionInfo> actionInfos = actionMessage.getContent();
    if (actionInfos != null && actionInfos.size() > 0) {
      actionInfo = actionInfos.get(0);
      refreshContentView();
    }
  }

  /**
   * Picks the display name, then the real name, then a fixed default word, skipping blank values.
   */
  private String memberName(MemberDB member) {
    if (!StringUtils.isBlank(member.getMemberDisplayName())) {
      return member.getMemberDisplayName();
    } else if (!StringUtils.isBlank(member.getRealName())) {
      return member.getRealName();
    } else {
      return "会员";
    }
  }

  /**
   * Sends at most one payload from the intent: "actionInfo" wins over "goodsList", and with
   * neither nothing is sent.
   */
  private void loadIntentPayload() {
    if (getIntent().getSerializableExtra("actionInfo") != null) {
      actionInfo = (ActionInfo) getIntent().getSerializableExtra("actionInfo");
      messageType = 1;
      MassActionMessage actionMessage = new MassActionMessage();
      List<ActionInfo> actionInfos = new ArrayList<>();
      actionInfos.add(actionInfo);
      actionMessage.setContent(actionInfos);
      String content = JsonUtil.getInstance().toJson(actionMessage);
      sendMessage(content);
    } else if (getIntent().getSerializableExtra("goodsList") != null) {
      goodsList = (List<GoodsSpuLiteDto>) getIntent().getSerializableExtra("goodsList");
      messageType = 3;
      MassGoodsMessage goodsMessage = new MassGoodsMessage();
      goodsMessage.setContent(goodsList);
      String content = JsonUtil.getInstance().toJson(goodsMessage);
      sendMessage(content);
    }
  }

  @Override
  public void onClick(View v) {
    // The tag is only read for face grid cells, where it holds the face key.
    Object tag = v.getTag();
    switch (v.getId()) {
      case com.dalmetor.lib.R.id.img_return:
        finish();
        break;
      case R.id.mass_delete:
        {
          confirmDelete();
        }
        break;
      case R.id.btn_chat_send:
        {
          messageType = 0;
          // Trimmed text that is blank shows a toast and returns before anything is sent.
          textContent = contentEditText.getText().toString().trim();
          if (StringUtils.isBlank(textContent)) {
            ToastUtils2.showCenterToast(this, "请输入发送内容");
            return;
          }
          MassTxtImgMessage txtImgMessage = new MassTxtImgMessage(textContent);
          String content = JsonUtil.getInstance().toJson(txtImgMessage);
          sendMessage(content);
        }
        break;
      case R.id.chatting_quickReply:
        // 快捷回复
        {
          Intent intent = new Intent(this, QuickReplyListActivity.class);
          intent.putExtra(QuickReplyListActivity.EXTRA_SEND_MODE, true);
          // The result comes back to onActivityResult under request code 525.
          startActivityForResult(intent, 525);
        }
        break;
      case R.id.chatting_picture:
        openAlbum();
        break;
      case R.id.chatting_action:
        // 活动
        Intent intent = new Intent(this, ActionActivity.class);
        intent.putExtra(ActionActivity.EXTRA_OPERATE_TYPE, ActionActivity.MODE_SELECT);
        // The chosen activity arrives in onActivityResult under request code 524.
        startActivityForResult(intent, 524);
        break;
      case R.id.chatting_goods:
        // 商品
        Intent goodsIntent = new Intent(this, GoodsSelectActivity.class);
        goodsIntent.putExtra(GoodsSelectActivity.FROM_TYPE_KEY, 0);
        // The chosen goods arrive in onActivityResult under request code 526.
        startActivityForResult(goodsIntent, 526);
        break;
      case R.id.item_grid_face_image:
        if (tag instanceof String) {
          String key = (String) tag;
          // The "wxdelete" key is the delete cell; any other key is looked up as a face image, and
          // unknown keys (-1) are ignored.
          if (key.equals("wxdelete")) {
            deleteLastEmoji();
          } else {
            int resId = EmojiUtils.getResourceId(key);
            if (resId != -1) {
              // 表情
              ImageSpan span = new ImageSpan(this, resId);
              // The face's text is inserted with an image span over it, so the field holds plain
              // face text while showing the picture. That plain text is what gets sent, and
              // buildFaceSpannable turns it back into images.
              SpannableString ss = new SpannableString(getFaceText(key));
              ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              int curPosition = contentEditText.getSelectionStart();
              Editable editable = contentEditText.getEditableText();
              // A missing cursor (-1) or a cursor at the end appends; otherwise the face goes in
              // at the cursor.
              if (curPosition < 0 || curPosition >= editable.length()) {
                editable.append(ss);
              } else {
                editable.insert(curPosition, ss);
              }
            }
          }
        }
        break;
      case R.id.massMessageContent_actionLayout:
        {
          // Only opens anything in detail mode for an activity batch; compose mode and other types
          // ignore the tap.
          if (massInfo == null || massInfo.getMsgAtom().getType() != 1) {
            break;
          }
          Intent actionIntent;
          HashMap<String, Object> params;
          try {
            // Parses the same two activity shapes as setupRecipients: a single object first, then
            // the list form, taking its first entry.
            actionInfo =
                JsonUtil.getInstance()
                    .fromJson(massInfo.getMsgAtom().getContent(), ActionInfo.class);
          } catch (Exception e) {
            List<ActionInfo> actionInfos =
                    JsonUtil.getInstance()
                        .fromJson(massInfo.getMsgAtom().getContent(), MassActionMessage.class)
                        .getContent();
            if (actionInfos != null && actionInfos.size() > 0) {
              actionInfo = actionInfos.get(0);
              e.printStackTrace();
            }
          } finally {
            // The activityId is also stored in jsBridge because the non-type-3 URL carries no id.
            jsBridge.setItem("activityId", actionInfo.getActivityId());
            actionIntent = new Intent(MassActivity.this, NormalActivity.class);
            // For type 3 the page URL is built with query parameters from activityId and the
            // brand, storage and app key values stored in jsBridge.
            if (actionInfo.getType() == 3) {
              params = new HashMap<>();
              params.put("activityId", actionInfo.getActivityId());
              params.put("brandId", jsBridge.getItem("brandId"));
              params.put("storageId", jsBridge.getItem("storageId"));
              params.put("appkey", jsBridge.getItem("appkey"));
              actionIntent.putExtra(
                  "url",
                  StringUtils.buildUrl(
                      AppConfig.baseUrl + "views/marketing/gift-senior/index.html", params));
            } else {
              actionIntent.putExtra("url", AppConfig.h5BaseUrl + "marketing/detail.html");
            }
            startActivity(actionIntent);
          }
        }
        break;
      case R.id.mass_closeNotice:
        noticeLayout.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The advance and face panels exclude each other: checking one unchecks the other and hides
    // the soft keyboard.
    switch (buttonView.getId()) {
      case R.id.chk_chat_advance:
        advancePanelShown = isChecked;
        if (isChecked) {
          faceContainer.setVisibility(View.GONE);
          // CompoundButton calls the listener only on a real state change, so this re-enters
          // onCheckedChanged only if the face box was checked.
          faceCheckBox.setChecked(false);
          InputMethodUtils.hideSoftInput(contentEditText, this);
          Animator animator =
              AnimatorInflater.loadAnimator(this, R.animator.animator_rotate_left_90);
          // The advance panel is not shown here. onAnimationEnd shows or hides it from
          // advancePanelShown after the rotation ends.
          animator.setTarget(advanceCheckBox);
          animator.start();
          animator.addListener(this);
        } else {
          Animator animator =
              AnimatorInflater.loadAnimator(this, R.animator.animator_rotate_right_90);
          animator.setTarget(advanceCheckBox);
          animator.start();
          animator.addListener(this);
        }

        break;
      case R.id.chk_chat_face:
        if (isChecked) {
          advanceLayout.setVisibility(View.GONE);
          // If the advance box was checked, this re-enters onCheckedChanged with false, which
          // plays the rotate-right animation and hides the panel when it ends.
          advanceCheckBox.setChecked(false);
          faceContainer.setVisibility(View.VISIBLE);
          InputMethodUtils.hideSoftInput(contentEditText, this);
        } else {
          faceContainer.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returns false so the touch still reaches the view's own handling, which means the edit text
    // still takes focus and opens the keyboard.
    switch (v.getId()) {
      case R.id.mass_message_contentLayout:
        hideInputPanels();
        if (contentEditText != null) {
          InputMethodUtils.hideSoftInput(contentEditText, this);
        }
        break;
      case R.id.et_chat_content:
        // Acts on ACTION_DOWN only, so the panels close once per gesture rather than on every move
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          hideInputPanels();
        }
        break;
    }

    return false;
  }

  @Override
  public void onResponseCode(int what, Response response) {
    super.onResponseCode(what, response);
  }

  @Override
  public void onSuccess3(int what, Response response) {
    super.onSuccess3(what, response);
    if (what == 0) {
      // A delete finishes with RESULT_OK so the caller can refresh its list.
      setResult(RESULT_OK, null);
      finish();
    } else if (what == 1) {
      ToastUtils2.showCenterToast(this, "发送成功");
      refreshContentView();
      Intent intent;
      // Both targets use CLEAR_TOP with NEW_TASK, so an existing instance of the target is brought
      // forward and the activities above it are cleared.
      if (intoType == 1) {
        intent = new Intent(this, MessageCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      } else {
        intent = new Intent(this, MassListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      }
      finish();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request codes match the startActivityForResult calls: 524 activity, 525 quick reply, 521
    // album, 526 goods.
    switch (requestCode) {
      case 524:
        if (data != null && resultCode == RESULT_OK) {
          actionInfo = (ActionInfo) data.getSerializableExtra("actionInfo");
          messageType = 1;
          MassActionMessage actionMessage = new MassActionMessage();
          List<ActionInfo> actionInfos = new ArrayList<>();
          actionInfos.add(actionInfo);
          actionMessage.setContent(actionInfos);
          String content = JsonUtil.getInstance().toJson(actionMessage);
          sendMessage(content);
        }
        break;
      case 525:
        if (data != null && resultCode == RESULT_OK) {
          // The quick reply is shown in the input box and then sent at once as a text message,
          // after trimming.
          String content = (String) data.getSerializableExtra("msg");
          contentEditText.setText(content);
          messageType = 0;
          textContent = contentEditText.getText().toString().trim();
          MassTxtImgMessage txtImgMessage = new MassTxtImgMessage(textContent);
          content = JsonUtil.getInstance().toJson(txtImgMessage);
          sendMessage(content);
        }
        break;
      case 521:
        // The album result is accepted only when its result code is 521, not RESULT_OK.
        if (data != null && resultCode == 521) {
          Bundle bundle = data.getExtras();
          // The picked file path is uploaded first, and the image message is sent from the upload
          // callback.
          uploadImage(bundle.getString("path"), this);
        }
        break;
      case 526:
        {
          if (data != null && resultCode == RESULT_OK) {
            goodsList = (List<GoodsSpuLiteDto>) data.getSerializableExtra("goodsList");
            messageType = 3;
            MassGoodsMessage goodsMessage = new MassGoodsMessage();
            goodsMessage.setContent(goodsList);
            String content = JsonUtil.getInstance().toJson(goodsMessage);
            sendMessage(content);
          }
        }
        break;
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {}

  @Override
  public void onAnimationEnd(Animator animation) {
    if (advancePanelShown) {
      advanceLayout.setVisibility(View.VISIBLE);
    } else {
      advanceLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {}

  @Override
  public void onAnimationRepeat(Animator animation) {}

  @Override
  public void onBackPressed() {
    // Back closes the face panel first, then the advance panel, and leaves the screen only when
    // neither is open.
    if (faceContainer.getVisibility() == View.VISIBLE) {
      faceContainer.setVisibility(View.GONE);
      faceCheckBox.setChecked(false);
    } else if (advanceLayout.getVisibility() == View.VISIBLE) {
      advanceLayout.setVisibility(View.GONE);
      advanceCheckBox.setChecked(false);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Unchecking the boxes fires onCheckedChanged only for a box that was checked, so an open
   * advance box also plays its closing rotation.
   */
  private void hideInputPanels() {
    faceContainer.setVisibility(View.GONE);
    faceCheckBox.setChecked(false);
    advanceLayout.setVisibility(View.GONE);
    advanceCheckBox.setChecked(false);
  }

  /** 删除 */
  private void deleteLastEmoji() {
    // Example: with text "hi[x]" and the cursor at 5, the character before the cursor is "]" at 4.
    // The last "[" is at 2, so characters 2 to 5 are deleted, leaving "hi". If the character
    // before the cursor is not "]", one character is removed, and at position 0 nothing is
    // removed.
    int curPosition = contentEditText.getSelectionStart();
    Editable editable = contentEditText.getText();
    String before = contentEditText.getText().toString().substring(0, curPosition);
    int index = before.lastIndexOf("]");
    if (index == curPosition - 1) {
      index = before.lastIndexOf("[");
      if (index != -1) {
        editable.delete(index, curPosition);
      } else if (curPosition != 0) {
        editable.delete(curPosition - 1, curPosition);
      }
    } else if (curPosition != 0) {
      editable.delete(curPosition - 1, curPosition);
    }
  }

  public String getFaceText(String value) {
    String[] texts = getResources().getStringArray(R.array.face_span_string);
    // Drops the first two characters of the key and parses the rest, so "wx103" gives 103 and
    // returns texts[3]. Values under 100 are clamped to the first entry.
    int index = StringUtils.parseInt(value.substring(2));
    if (index < 100) {
      index = 100;
    }
    return texts[index - 100];
  }

  private SpannableStringBuilder buildFaceSpannable(String name) {
    // Each bracketed run is replaced by a span over the same text, so the builder's length and the
    // matcher's later offsets stay aligned with the original string.
    SpannableStringBuilder builder = new SpannableStringBuilder(name);
    String regex = "\\[[^\\]]+\\]";
    Pattern pattern = Pattern.compile(regex);
    Matcher m = pattern.matcher(name);
    while (m.find()) {
      int resId = EmojiUtils.getResourceId(faceMap.get(m.group()));
      // A run whose lookup gives -1 is left as plain text.
      if (resId != -1) {
        ImageSpan span = new ImageSpan(this, resId);
        SpannableString spannableString = new SpannableString(m.group());
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.replace(m.start(), m.end(), spannableString);
      }
    }
    return builder;
  }

  private void openAlbum() {
    // Without the read permission, the request uses code 2, and onRequestPermissionsResult calls
    // openAlbum again once it is granted.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(
          this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
    } else {
      Intent albumIntent = new Intent(this, AlbumActivity.class);
      startActivityForResult(albumIntent, 521);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 2:
        // A denied or cancelled request has an empty or non-granted result, so nothing opens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          openAlbum();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void uploadImage(final String path, Context context) {
    // Uploading needs a token first, and the image is only uploaded once the token request
    // succeeds; on token failure nothing is sent.
    if (ossUploader == null) {
      ossUploader = new OssUploader(context);
    }
    ossUploader.requestToken(
        new OssUploader.TokenCallback() {
          @Override
          public void onSuccess(OSSTokenInfo info) {
            sendImageMessage(path);
          }

          @Override
          public void onFailure(String message) {}
        });
  }

  /** 上传图片后发送图片消息 */
  private void sendImageMessage(String path) {
    ossUploader.uploadImage(
        path,
        false,
        "mass",
        new OssUploader.UploadCallback() {
          @Override
          public void onProgress(String fileName, long currentSize, long totalSize) {}

          @Override
          public void onUploaded(String fileName) {
            // The uploaded file name becomes the content of the image message, wrapped like a text
            // message.
            messageType = 2;
            MassTxtImgMessage txtImgMessage = new MassTxtImgMessage(fileName);
            String content = JsonUtil.getInstance().toJson(txtImgMessage);
            sendMessage(content);
          }

          @Override
          public void onAllUploaded(List<String> objectKeys) {}

          @Override
          public void onUploadFailed(
              PutObjectRequest request,
              ClientException clientExcepion,
              ServiceException serviceException) {
            // Posts to the UI thread before closing the loading indicator and showing the failure
            // toast.
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    ChatSettingUtils.dismissLoading();
                    ToastUtils2.showCenterToast(MassActivity.this, "上传失败");
                  }
                });
          }
        });
  }

  private void sendMessage(String content) {
    // 发送群发消息
    MassApi.sendBatch(this, jsBridge, this, messageType, customIds, customNames, content, 1);
  }

  private void confirmDelete() {
    new AlertDialog.Builder(this)
        .setTitle("提示")
        .setMessage("确定删除本次群发？")
        .setPositiveButton(
            "确定",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // In detail mode, confirming deletes the batch by its message id, and onSuccess3
                // closes the screen for what 0. In compose mode there is nothing stored, so the
                // screen just closes.
                if (massInfo != null) {
                  MassApi.deleteBatch(
                      MassActivity.this,
                      jsBridge,
                      MassActivity.this,
                      massInfo.getMsgAtom().getMsgId(),
                      0);
                } else {
                  finish();
                }
              }
            })
        .setNegativeButton(
            "取消",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
        .show();
  }

  /** 刷新消息内容 */
  private void refreshContentView() {
    // Shows the bubble and hides every content view except the one for messageType; the avatar is
    // hidden only for goods.
    messageContentLayout.setVisibility(View.VISIBLE);
    avatarView.setVisibility(View.VISIBLE);
    ImageLoader.loadUrlPlaceholder(
        this, jsBridge.getItem("portraitUrl"), avatarView, R.mipmap.im_default_avater);
    if (messageType == 0) {
      contentText.setText("");
      actionLayout.setVisibility(View.GONE);
      contentImage.setVisibility(View.GONE);
      goodsListView.setVisibility(View.GONE);
      contentText.setVisibility(View.VISIBLE);
      // The text goes through buildFaceSpannable so face text shows as images.
      contentText.setText(buildFaceSpannable(textContent));
    } else if (messageType == 1) {
      actionLayout.setVisibility(View.VISIBLE);
      contentText.setVisibility(View.GONE);
      contentImage.setVisibility(View.GONE);
      goodsListView.setVisibility(View.GONE);
      actionTitleText.setText(actionInfo.getName());
      // Drops the first five characters, so a value shaped yyyy-MM-dd keeps MM-dd; a value shorter
      // than five characters throws.
      actionBeginDateText.setText(actionInfo.getBeginDate().substring(5));
      actionEndDateText.setText(actionInfo.getEndDate().substring(5));
      // The banner is loaded at 210 by 140 dp, converted to pixels for this screen.
      int width = DensityUtils.dpToPx(this, 210);
      int height = DensityUtils.dpToPx(this, 140);
      ImageLoader.loadUrlResized(
          this,
          actionInfo.getBannerUrl(),
          width,
          height,
          R.mipmap.default_action,
          R.mipmap.default_action,
          actionIcon);
    } else if (messageType == 2) {
      actionLayout.setVisibility(View.GONE);
      contentImage.setVisibility(View.VISIBLE);
      contentText.setVisibility(View.GONE);
      goodsListView.setVisibility(View.GONE);
      ImageLoader.loadUrlWithPlaceholders(
          this, imageUrl, contentImage, R.mipmap.default_image, R.mipmap.im_image_error);
    } else if (messageType == 3) {
      avatarView.setVisibility(View.GONE);
      actionLayout.setVisibility(View.GONE);
      contentImage.setVisibility(View.GONE);
      contentText.setVisibility(View.GONE);
      goodsListView.setVisibility(View.VISIBLE);
      MassContentAdapter adapter = new MassContentAdapter(this, goodsList);
      goodsListView.setAdapter(adapter);
      goodsListView.setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              GoodsSpuLiteDto goodsSpuLiteDto = (GoodsSpuLiteDto) parent.getAdapter().getItem(position);
              Intent intent = new Intent(MassActivity.this, NormalActivity.class);
              // The detail page URL carries no id, so the item's brandSpuId is passed as JSON
              // through jsBridge before the page opens.
              jsBridge.setItem(
                      "productInfo",  "{\"brandSpuId\":\""+goodsSpuLiteDto.getBrandSpuId()+"\"}");
              intent.putExtra("url", AppConfig.h5BaseUrl + "basic-detailofgoods/index.html");
              startActivity(intent);
            }
          });
    }
  }

  @Override
  public String getPageName() {
    return "群发信息";
  }
}
