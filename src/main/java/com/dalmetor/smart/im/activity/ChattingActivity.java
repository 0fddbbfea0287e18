/*
 * Runs the chat screen in which a staff member talks to one customer over a one-to-one IM
 * conversation. onCreate binds the views, then initData opens the conversation for the peer id
 * from the intent, loads the peer profile (whose success loads the first page of history) and
 * requests the customer's record (which sets the call button and the attention flag). Text, emoji,
 * album or camera images, goods, marketing activities and quick replies all end in sendMessage,
 * which sends through the conversation and notifies the ImConfigBuilder observable. The activity
 * observes that same observable in update, so outgoing and incoming messages for this peer are
 * appended to the shared messages list behind the adapter. LocalStorage carries values between
 * this screen and the pages it opens.
 */
package com.dalmetor.smart.im.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.im.adapter.ChatMessageAdapter;
import com.dalmetor.chat.im.BaseMessage;
import com.dalmetor.chat.im.Conversation;
import com.dalmetor.chat.im.CustomMessage;
import com.dalmetor.chat.im.ImConfigBuilder;
import com.dalmetor.chat.im.ImageMessage;
import com.dalmetor.chat.im.MessageFactory;
import com.dalmetor.chat.im.MessageTextParser;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.TIMAccount;
import com.dalmetor.comm.entity.share.ShareActionInfo;
import com.dalmetor.comm.entity.share.ShareGoodsInfo;
import com.dalmetor.comm.view.DropDownListView;
import com.dalmetor.net.ApiRequests;
import com.dalmetor.util.EmojiUtils;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.PhoneUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.member.activity.MemberUserInfosActivity;
import com.dalmetor.smart.action.activity.ActionActivity;
import com.dalmetor.smart.action.entity.ActionInfo;
import com.dalmetor.smart.im.entity.ActionMessageBody;
import com.dalmetor.smart.im.face.CirclePageIndicator;
import com.dalmetor.smart.im.face.FacePagerAdapter;
import com.dalmetor.smart.upload.AlbumActivity;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 导购和顾客聊天页面
 */
public class ChattingActivity extends BaseActivity implements
        DropDownListView.OnRefreshListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        View.OnTouchListener, Observer, ChatMessageAdapter.OnCopyListener {

    /**
     * Created only on the first successful loadMessages; appendMessage and the paging branch of
     * loadMessages rely on it existing.
     */
    private ChatMessageAdapter messageAdapter;//聊天适配器
    ImageView callButton;//打电话按钮
    DropDownListView messageList;//聊天内容
    CheckBox faceCheck;//表情
    CheckBox advanceCheck;//更多功能
    EditText contentEdit;//内容
    View facePanel;
    LinearLayout advancePanel;
    ViewPager facePager;
    CirclePageIndicator faceIndicator;
    TextView titleText;//标题

    private LocalStorage localStorage;
    private TIMConversation conversation;
    /**
     * Backing list of the adapter, oldest first. It stays null until the first history load, and
     * older pages are inserted at index 0 while new ones are added at the end.
     */
    private List<TIMMessage> messages;
    private String peerId;//会话对象ID
    /**
     * Third underscore-separated part of peerId, set in initData; it stays null when peerId does
     * not split into exactly three parts.
     */
    private String customId;//会员ID
    private String mobilePhone;//手机号
    /**
     * Starts at 1 and is replaced by the customer record in onSuccess3; sendSystemMessage only
     * sends when this is 0.
     */
    private int attention = 1;
    /**
     * Set by takePhoto before the camera starts and read back when result 161 arrives, so it must
     * survive until onActivityResult.
     */
    private Uri cameraUri;
    /**
     * Filled from the peer profile before the adapter is built, because loadMessages passes it
     * into the adapter constructor.
     */
    private String faceUrl;
    /**
     * Cleared after the first successful send so the revisit record in sendMessage is submitted at
     * most once per activity instance.
     */
    private boolean firstSend = true;

    //拨打会员电话
    private void callPhone() {
        // The value is reset to an empty string in initData and only filled when the customer
        // record has a number, so until then a tap does nothing.
        mobilePhone = localStorage.getItem("customMobilePhone");
        if (mobilePhone != null && !mobilePhone.equals("")) {
            PhoneUtils.callPhone(mobilePhone, this);
        }
    }

    //拍照 - 判断动态权限
    private void takePhoto() {
        // The camera is started only when both camera and storage write access are granted;
        // otherwise request code 1 is used, and onRequestPermissionsResult calls this method again
        // once both are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //说明已经获取到照相机权限,调用系统相机拍照,调用照相机获取图片
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Inserting an empty row into the external image store gives a content URI for the
            // camera to write the photo into; onActivityResult resolves it back to a file path.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, 161);
        } else {
            //说明没有获取到权限,提交申请
            ActivityCompat.requestPermissions(ChattingActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    //判断输入框是否为空
    private boolean isInputNotEmpty() {
        // Trimming means input made only of spaces counts as empty and gets the prompt toast
        // instead of being sent.
        String content = contentEdit.getText().toString().trim();
        if (content.equals("")) {
            ToastUtils2.showCenterToast(this, "请输入内容");
            return false;
        }
        return true;
    }

    //发送系统消息
    private void sendSystemMessage(int attention) {
        // With attention at 0, every text or image send attempt and the customer-info load each
        // add a right-side system message.
        if (attention == 0) {
            CustomMessage msg = new CustomMessage(CustomMessage.MessageType.FLAG_VIEW_TYPE_RIGHT_SYSTEM, null, null);
            sendMessage(msg.getTimMessage());
        }
    }

    //回退键盘
    private void pressDeleteKey() {
        // Feeds a down/up pair of the delete key into the input so the emoji panel's delete cell
        // removes text just as the keyboard's delete key would.
        KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, keyDown);
        contentEdit.onKeyUp(KeyEvent.KEYCODE_DEL, keyUp);
    }

    //隐藏面板
    private void hidePanels() {
        // Unchecking the boxes also fires onCheckedChanged, which hides the same panels again; the
        // end state is both panels closed.
        facePanel.setVisibility(View.GONE);
        faceCheck.setChecked(false);
        advancePanel.setVisibility(View.GONE);
        advanceCheck.setChecked(false);
    }

    //加载表情
    private void initFacePager() {
        // The activity is the click listener, so taps on emoji cells arrive in onClick under
        // item_grid_face_image.
        FacePagerAdapter pagerAdapter = new FacePagerAdapter(this, 5);
        pagerAdapter.setOnClickListener(this);
        facePager.setAdapter(pagerAdapter);
        faceIndicator.setViewPager(facePager);
    }

    //初始化控件
    private void initViews() {
        // Must run before initData, which attaches listeners to these views.
        titleText = (TextView) findViewById(R.id.txt_chat_title);
        callButton = (ImageView) findViewById(R.id.img_chat_call);
        messageList = (DropDownListView) findViewById(R.id.list_chat_message);
        faceCheck = (CheckBox) findViewById(R.id.chk_chat_face);
        contentEdit = (EditText) findViewById(R.id.et_chat_content);
        advancePanel = (LinearLayout) findViewById(R.id.layout_chat_advance);
        facePanel = findViewById(R.id.chat_face_container);
        facePager = (ViewPager) findViewById(R.id.face_viewpager);
        faceIndicator = (CirclePageIndicator) findViewById(R.id.face_indicator);
        advanceCheck = (CheckBox) findViewById(R.id.chk_chat_advance);
        callButton.setOnClickListener(this);
    }

    //打开系统相册
    private void openAlbum() {
        //进行动态权限申请
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Code 2 is handled in onRequestPermissionsResult, which reopens the album once read
            // access is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            Intent intent = new Intent(this, AlbumActivity.class);
            // The album screen returns its choice as a "path" extra in a bundle, read under
            // request code 521.
            startActivityForResult(intent, 521);
        }
    }

    //发送营销活动信息
    private void sendActionMessage(ActionInfo actionInfo) {
        // The page URL is built from the stored buyer base URL plus a fixed path, then extended
        // with the activity, brand, storage, type and staff ids through StringUtils.appendParams.
        String url = localStorage.getItem("wechatBuyerUrl") + "/page/marketing/brand_activity.html";

        Map<String, Object> params = new HashMap<>();
        params.put("activityId", actionInfo.getActivityId());
        params.put("brandId", localStorage.getItem("brandId"));
        params.put("storageId", localStorage.getItem("storageId"));
        params.put("type", actionInfo.getType());
        params.put("staffId", localStorage.getItem("staffId"));
        url = StringUtils.appendParams(url, params);

        //创建营销对象
        ShareActionInfo shareInfo = new ShareActionInfo(actionInfo.getName(),
                actionInfo.getType(), localStorage.getItem("brandWeChatName"),
                actionInfo.getBannerUrl(), url, actionInfo.getActivityId(),
                url, actionInfo.getBeginDate(), actionInfo.getEndDate());
        //创建消息对象
        CustomMessage msg = new CustomMessage(CustomMessage.MessageType.TYPE_MESSAGE_ACTION, shareInfo, null);
        //发送消息
        sendMessage(msg.getTimMessage());
    }

    //发送商品列表
    private void sendGoodsList(List<GoodsSpuLiteDto> goodsList) {
        // Each goods item becomes its own message, sent in list order; an empty list sends
        // nothing. Prices are turned into strings by concatenating the amount with an empty
        // string.
        for (GoodsSpuLiteDto goods : goodsList) {
            ShareGoodsInfo shareInfo = new ShareGoodsInfo(goods.getTitle(),
                    localStorage.getItem("brandWeChatName"),
                    goods.getMainPicUrl(), null,
                    goods.getSalePrice().getAmount() + "", goods.getSuggestPrice().getAmount() + "",
                    goods.getBrandSpuId());
            CustomMessage msg = new CustomMessage(CustomMessage.MessageType.TYPE_MESSAGE_GOODS_NORMAL, shareInfo, localStorage);
            sendMessage(msg.getTimMessage());
        }

    }

    //发送图片文件
    private void sendImageFile(String path) {
        // The path is split on dots and only the first two pieces are used: "/sdcard/a.jpg" gives
        // fname "/sdcard/a" and ext "jpg", so "/sdcard/a(1).jpg" is deleted if present. A path
        // with no dot yields one piece and stops with a format toast.
        String fname = null;
        String ext = null;

        String[] pathStr = path.split("\\.");
        if (pathStr.length > 0) {
            if (pathStr.length < 2) {
                ToastUtils2.showCenterToast(this, "图片格式不符合规范");
                return;
            }
            ext = pathStr[1];
            fname = pathStr[0];
        }

        File f = new File(fname + "(1)." + ext);
        if (f.exists()) {
            f.delete();
        }

        File file = new File(path);
        if (file.exists()) {
            // Decoding with inJustDecodeBounds reads only the image size without loading pixels;
            // the file is refused when it is empty and has no width, or when it exceeds 10 * 1024
            // * 1024 = 10485760 bytes.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);
            if (file.length() == 0 && opt.outWidth <= 0) {
                Toast.makeText(this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
            } else if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(this, "文件过大，发送失败", Toast.LENGTH_SHORT).show();
            } else {
                ImageMessage msg = new ImageMessage(path);
                sendMessage(msg.getTimMessage());
            }
        } else {
            Toast.makeText(this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the image was actually sent.
        sendSystemMessage(attention);
    }

    //发送信息
    private void sendText() {
        if (isInputNotEmpty()) {
            // The parser gets the Editable itself, so emoji ImageSpans in the input travel with
            // the text into the message.
            MessageTextParser messageTextParser = new MessageTextParser(contentEdit.getText());
            sendMessage(messageTextParser.getTimMessage());
        }
        sendSystemMessage(attention);
    }

    //初始化顾客信息
    private void loadPeerProfile() {
        // The profile query takes a list, so the single peer id is wrapped and only element 0 of
        // the answer is read.
        ArrayList<String> userIdList = new ArrayList<>();
        userIdList.add(peerId);
        TIMFriendshipManager.getInstance().getUsersProfile(userIdList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                // On failure only the title is set; history is loaded solely from the success
                // branch.
                titleText.setText("会员");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // Title choice: the nickname if present, else the generic member label when the
                // returned identifier equals peerId, else that identifier.
                if (!TextUtils.isEmpty(timUserProfiles.get(0).getNickName())) {
                    titleText.setText(timUserProfiles.get(0).getNickName());
                } else {
                    if (timUserProfiles.get(0).getIdentifier().equals(peerId)) {
                        titleText.setText("会员");
                    } else {
                        titleText.setText(timUserProfiles.get(0).getIdentifier());
                    }

                }
                faceUrl = timUserProfiles.get(0).getFaceUrl();
                // Loading history here guarantees faceUrl is set before the adapter that displays
                // it is created.
                loadMessages(null);//加载聊天信息
            }
        });
    }

    //请求顾客信息
    private void requestCustomerInfo() {
        // Tag 0 with this activity as callback routes the answer to onSuccess3 case 0.
        ApiRequests.queryCustomInfo(this, localStorage, customId, this, 0);
    }

    //获取表情
    public int getFaceIndex(String faceName) {
        getResources().getStringArray(R.array.face_span_string);
        // Drops the first two characters of the face name and subtracts 100 from the number that
        // remains; for a name whose tail is "105" the result is 5. This number becomes the text
        // under the emoji ImageSpan.
        return StringUtils.toInt(faceName.substring(2)) - 100;
    }

    //获取会话消息
    public void loadMessages(TIMMessage message) {
        // Fetches up to 20 messages before the given one; a null anchor fetches the newest page.
        TIMConversationExt ext = new TIMConversationExt(conversation);
        ext.getMessage(20, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                messageList.onRefreshComplete();
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                try {
                    // Reversed so the page runs oldest first like the messages list; an
                    // unmodifiable list throws, is caught, and is used in the order it arrived.
                    Collections.reverse(list);
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
                // A non-empty messages list means this is a pull-to-refresh page; a null or empty
                // one means the first load, which builds the adapter.
                if (messages != null && messages.size() > 0) {//不是第一次加载数据
                    messageList.onRefreshComplete();
                    if (message != null && list.size() > 0) {//第一个item是有意义的
                        messages.addAll(0, list);
                        messageAdapter.notifyDataSetChanged();
                        // Keeps the previously oldest message in view after prepending: with 35
                        // shown and 20 fetched, the count becomes 55 and selection 20 lands on
                        // that message. If the page covers the whole adapter, selection stays at
                        // 0.
                        int lastSelectionIndex = 0;
                        if (list.size() < messageAdapter.getCount()) {
                            lastSelectionIndex = list.size();
                        }
                        messageList.setSelection(lastSelectionIndex);
                    } else {
                        // Reached when the page came back empty or when no anchor message was
                        // given.
                        ToastUtils2.showCenterToast(ChattingActivity.this, "没有更多数据");
                    }
                } else {
                    messages = list;
                    messageAdapter = new ChatMessageAdapter(ChattingActivity.this, messages, faceUrl);
                    messageAdapter.setOnClickListener(ChattingActivity.this);
                    messageAdapter.setOnCopyClickListener(ChattingActivity.this);
                    messageList.setAdapter(messageAdapter);
                    // The refresh listener is attached only after messages exists, which lets
                    // onRefresh read it without a null check.
                    messageList.setOnRefreshListenerHead(ChattingActivity.this);
                    // Scrolls to the newest message on first load.
                    messageList.setSelection(messageAdapter.getCount() - 1);
                }
            }
        });
    }


    //获取图像路径
    public String getPathFromUri(Uri uri) {
        // Reads the file path from the DATA column of the first row; returns null only when the
        // query yields no cursor.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
            cursor.moveToFirst();
            String imagePath = cursor.getString(columnIndex);
            cursor.close();
            return imagePath;
        }
        return null;
    }


    /**
     * Resolves the peer, opens the conversation and starts both async loads; listeners are
     * attached after the loads are started.
     */
    void initData() {
        localStorage = new LocalStorage(this);
        // Clears any number left by a previous chat so callPhone cannot dial the wrong customer
        // before the new record arrives.
        localStorage.setItem("customMobilePhone", "");
        peerId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(peerId)) {
            // For a peer id such as "a_b_123" the customer id is "123"; any other number of parts
            // leaves customId null.
            if (peerId.split("_").length == 3) {
                customId = peerId.split("_")[2];
            }
        }
        // Registers before any message can be sent, so messages sent from this screen reach
        // update.
        ImConfigBuilder.getInstance().addObserver(this);
        conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,
                peerId);
        //创建对象
        new Conversation(conversation).init();
        loadPeerProfile();
        requestCustomerInfo();
        faceCheck.setOnCheckedChangeListener(this);
        advanceCheck.setOnCheckedChangeListener(this);
        messageList.setOnTouchListener(this);
        contentEdit.setOnTouchListener(this);

        // Stored even when null; other pages opened from here read the customer id from storage.
        localStorage.setItem("customId", customId);
        initFacePager();

    }

    @Override
    public void onResponseCode(int responseTag, Response response) {
        super.onResponseCode(responseTag, response);
    }


    @Override
    public void onSuccess3(int what, Response response) {
        switch (what) {
            case 0:
                try {
                    // The response string is parsed as a ResultDto wrapping a TIMAccount; a parse
                    // failure or missing nested object throws, is caught, and leaves the call
                    // button unchanged.
                    ResultDto<TIMAccount> resultDto = JsonUtil.getInstance().fromJsonType((String) response.get(),
                            new TypeToken<ResultDto<TIMAccount>>() {
                            }.getType());
                    mobilePhone = resultDto.getResultObject().getCustomAtom().getMobilePhone();
                    attention = resultDto.getResultObject().getCustomAtom().getAttention();
                    // Sent right after the record arrives, using the freshly read attention value.
                    sendSystemMessage(attention);
                    // Both branches set the same icon; only clickability and the stored number
                    // depend on having a phone number.
                    if (mobilePhone != null && !mobilePhone.equals("")) {
                        callButton.setImageResource(R.mipmap.phone);
                        callButton.setClickable(true);
                        localStorage.setItem("customMobilePhone", mobilePhone);
                    } else {
                        callButton.setImageResource(R.mipmap.phone);
                        callButton.setClickable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 消息已读
     */
    public void markMessagesRead() {
        // Invoked before every append so messages shown while the chat is open are marked read.
        TIMConversationExt ext = new TIMConversationExt(conversation);
        ext.setReadMessage(null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 521://相册
                // The album result is used whenever data is returned; resultCode is not checked
                // for this request.
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    sendImageFile(bundle.getString("path"));
                }
                break;
            case 525://快捷回复
                if (data != null && resultCode == RESULT_OK) {
                    String msg = (String) data.getSerializableExtra("msg");
                    // A chosen quick reply is put into the input and sent at once through the
                    // normal text path, which also clears the input.
                    contentEdit.setText(msg);
                    sendText();
                }
                break;
            case 526://商品
                if (data != null && resultCode == RESULT_OK) {
                    // The extra is cast to a goods list without a type check; it must be a
                    // serialized List of GoodsSpuLiteDto.
                    List<GoodsSpuLiteDto> goodsList = (List<GoodsSpuLiteDto>) data.getSerializableExtra("goodsList");
                    sendGoodsList(goodsList);
                }
                break;
            case 161://拍摄
                // Photos need both the URI saved by takePhoto and RESULT_OK; a path the store
                // cannot resolve is skipped silently.
                if (cameraUri == null) return;
                if (resultCode == RESULT_OK) {
                    String path = getPathFromUri(cameraUri);
                    if (path != null) {
                        sendImageFile(path);
                    }
                }
                break;
            case 524://营销活动
                if (data != null && resultCode == RESULT_OK) {
                    ActionInfo actionInfo = (ActionInfo) data.getSerializableExtra("actionInfo");
                    sendActionMessage(actionInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press closes at most one panel, the emoji panel first, and leaves the screen
        // only when neither is open.
        if (facePanel.getVisibility() == View.VISIBLE) {
            facePanel.setVisibility(View.GONE);
            faceCheck.setChecked(false);
        } else if (advancePanel.getVisibility() == View.VISIBLE) {
            advancePanel.setVisibility(View.GONE);
            advanceCheck.setChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chk_chat_face:
                // The two panels exclude each other: checking one unchecks the other box, which
                // re-enters this method with isChecked false and hides that panel.
                if (isChecked) {
                    advancePanel.setVisibility(View.GONE);
                    advanceCheck.setChecked(false);
                    facePanel.setVisibility(View.VISIBLE);
                    InputMethodUtils.hideSoftInput(contentEdit, this);
                } else {
                    facePanel.setVisibility(View.GONE);
                }
                break;
            case R.id.chk_chat_advance:
                if (isChecked) {
                    facePanel.setVisibility(View.GONE);
                    faceCheck.setChecked(false);
                    InputMethodUtils.hideSoftInput(contentEdit, this);
                    advancePanel.setVisibility(View.VISIBLE);
                } else {
                    advancePanel.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag carries click-specific data set by the adapters: an image path, a goods id or
        // marker, an ActionMessageBody or a face name.
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.item_message_image:
                if (messages != null) {
                    ArrayList<String> urls = new ArrayList<>();
                    String url;
                    TIMImageElem imageElem;
                    // Collects the URL of the first image in each message whose first element is
                    // an image, so the preview can page through every image in the loaded history.
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getElement(0).getType() == TIMElemType.Image) {
                            imageElem = (TIMImageElem) messages.get(i).getElement(0);
                            if (imageElem.getImageList().size() > 0) {
                                url = imageElem.getImageList().get(0).getUrl();
                                urls.add(url);
                            }
                        }
                    }
                    Intent intent = new Intent(this, ImagePreviewActivity.class);
                    intent.putStringArrayListExtra("paths", urls);
                    // When the tapped message tagged its path, the preview is told which image to
                    // open first.
                    if (tag != null && tag instanceof String) {
                        intent.putExtra("path", (String) tag);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.item_message_avatar:
                Intent intent = new Intent(this, MemberUserInfosActivity.class);
                // The member info page is reached through storage, so the customer id is written
                // under both keys before it starts.
                localStorage.setItem("look_order_customId", customId);
                localStorage.setItem("customId", customId);
                startActivity(intent);
                break;
            case R.id.chatting_picture:
                openAlbum();
                break;
            case R.id.chatting_quickReply:
                Intent qucIntent = new Intent(this,
                        QuickReplyListActivity.class);
                qucIntent.putExtra(QuickReplyListActivity.EXTRA_SEND_MODE, true);
                startActivityForResult(qucIntent,
                        525);
                break;
            case R.id.chatting_goods:
                Intent goodsIntent = new Intent(this, GoodsSelectActivity.class);
                goodsIntent.putExtra(GoodsSelectActivity.FROM_TYPE_KEY, 1);
                startActivityForResult(goodsIntent, 526);
                break;

            case R.id.item_message_layout_define_goods://点击消息里的商品，进入商详
                if (tag != null && tag instanceof String) {
                    // The literal tag "configId" marks a distribution message and opens the
                    // distribution page with the stored config and brand ids.
                    if (tag.equals("configId")) {//跳转铺货页面
                        Intent intents = new Intent(this, NormalActivity.class);
                        intents.putExtra("url", AppConfig.baseUrl + "views/distribution/index.html?" + "configId="
                                + localStorage.getItem("configId") + "&brandId="
                                + localStorage.getItem("brandId"));
                        startActivity(intents);
                        return;
                    }

                    Intent intents = new Intent(this, NormalActivity.class);
                    // Any other string tag is treated as a brand SPU id and saved as a small JSON
                    // object, for example {"brandSpuId":"42"}, before the goods detail page opens.
                    localStorage.setItem("productInfo", "{\"brandSpuId\":\"" + tag + "\"}");
                    intents.putExtra("url", AppConfig.guiderUrl + "basic-detailofgoods/index.html");
                    startActivity(intents);
                }
                break;
            case R.id.item_message_layout_define_action://活动消息，点击消息跳转活动页面
                if (tag != null && tag instanceof ActionMessageBody) {
                    ActionMessageBody body = (ActionMessageBody) tag;
                    // The activity id is stored before either page opens; type 3 gets its own page
                    // whose id, brand, storage and app key go in the query string, every other
                    // type gets the generic detail page.
                    localStorage.setItem("activityId", body.getActivityId());
                    Intent intents = new Intent(this, NormalActivity.class);
                    if (body.getType() == 3) {
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("activityId", body.getActivityId());
                        hashMap.put("brandId", localStorage.getItem("brandId"));
                        hashMap.put("storageId", localStorage.getItem("storageId"));
                        hashMap.put("appkey", localStorage.getItem("appkey"));
                        intents.putExtra("url", StringUtils.buildQueryUrl(AppConfig.baseUrl + "views/marketing/gift-senior/index.html", hashMap));
                    } else {
                        intents.putExtra("url", AppConfig.guiderUrl + "marketing/detail.html");
                    }
                    startActivity(intents);
                }
                break;
            case R.id.chatting_action:
                Intent i = new Intent(this, ActionActivity.class);
                i.putExtra(ActionActivity.EXTRA_OPERATE_TYPE, ActionActivity.MODE_SELECT);
                startActivityForResult(i, 524);
                break;
            case R.id.btn_chat_send:
                sendText();
                break;
            case R.id.chatting_take_photo:
                takePhoto();
                break;

            case R.id.img_chat_call:
                callPhone();
                break;
            case R.id.item_grid_face_image:
                if (tag instanceof String) {
                    String faceName = (String) tag;

                    // 删除键
                    if (faceName.equals("wxdelete")) {
                        pressDeleteKey();
                        return;
                    }
                    // An unknown face name gives -1 and inserts nothing.
                    final int resId = EmojiUtils.getFaceResId(faceName);
                    if (resId != -1) {
                        ImageSpan imageSpan = new ImageSpan(this, resId);
                        SpannableString spannableString = new SpannableString(String.valueOf(getFaceIndex(faceName)));
                        spannableString.setSpan(imageSpan, 0, spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int index = contentEdit.getSelectionStart();
                        Editable et = contentEdit.getEditableText();
                        // No cursor or a cursor at the end appends; otherwise the emoji is
                        // inserted at the cursor.
                        if (index < 0 || index >= et.length()) {
                            et.append(spannableString);
                        } else {
                            et.insert(index, spannableString);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData attaches listeners to them.
        setContentView(R.layout.activity_chatting);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the shared observable stops calling into this finished activity, then
        // calls clear on the same singleton.
        ImConfigBuilder.getInstance().deleteObserver(this);
        ImConfigBuilder.getInstance().clear();
    }


    @Override
    public void onRefresh() {
        // Uses the oldest loaded message as the paging anchor; with an empty list the anchor is
        // null and the newest page is requested.
        TIMMessage message = null;
        if (messages.size() > 0) {
            message = messages.get(0);
        }
        loadMessages(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Camera access needs both requested permissions granted before takePhoto is
                // retried.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //权限已授予,调用拍照
                    takePhoto();
                }
                break;
            case 2://相册
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.list_chat_message:
                hidePanels();
                if (contentEdit != null) {
                    InputMethodUtils
                            .hideSoftInput(contentEdit, this);
                }
                break;
            case R.id.et_chat_content:
                // Only ACTION_DOWN closes the panels, so the keyboard can open without a panel
                // beside it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hidePanels();
                }
                break;
            default:
                break;
        }
        return false;
    }

    //发送信息
    public void sendMessage(final TIMMessage message) {
        // Sending is asynchronous; the input is cleared and observers notified straight after this
        // call, before the result is known, so a message appears in the list even if sending later
        // fails.
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils2.showCenterToast(ChattingActivity.this, "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {//发送消息回调
                BaseMessage base = MessageFactory.create(timMessage);
                // For a sent image, observers get a null notification, which makes appendMessage
                // refresh the adapter without adding a row.
                if (base != null && base instanceof ImageMessage) {
                    //发送的是图片消息
                    ImConfigBuilder.getInstance().onNewMessage(null);
                }
                if (firstSend) {
                    // The first successful send submits a revisit record; when that request
                    // succeeds, a broadcast with the member message action is sent.
                    ApiRequests.submitRevisitRecord(ChattingActivity.this, 3, "", 2, 1, new RequestCallback() {
                        @Override
                        public void onResponseCode(int responseTag, Response response) {

                        }

                        @Override
                        public void onSuccess3(int responseTag, Response response) {
                            Log.d("TAG", response.toString());
                            Intent intent = new Intent();
                            intent.setAction("action.com.dalmetor.member.msg");
                            sendBroadcast(intent);
                        }

                        @Override
                        public void logRequest(String url, String method, Map param, Response response) {

                        }
                    });
                    firstSend = false;
                }
            }
        });
        contentEdit.setText("");
        // Reaches update through the observable, which appends the message when it belongs to this
        // conversation.
        ImConfigBuilder.getInstance().onNewMessage(message);//更新聊天列表
    }

    @Override
    public void onCopy(SpannableStringBuilder copy) {
        // 复制表情
        int index = contentEdit.getSelectionStart();
        Editable et = contentEdit.getEditableText();
        if (index < 0 || index >= et.length()) {
            et.append(copy);
        } else {
            et.insert(index, copy);
        }
        ToastUtils2.showCenterToast(this, "复制成功");
    }

    @Override
    public void update(Observable observable, Object o) {
        try {
            if (observable instanceof ImConfigBuilder) {
                //有新的信息更新
                if ((o instanceof TIMMessage) || o == null) {
                    TIMMessage message = (TIMMessage) o;
                    if (message == null
                            || (message.getConversation().getPeer().equals(conversation.getPeer())
                            && message.getConversation().getType() == conversation.getType())) {
                        appendMessage(message);
                    }
                } else if (o instanceof TIMMessageLocator) {

                }
            }
        } catch (Exception e) {
            // Any exception while appending, including use before the adapter exists, is printed
            // and dropped.
            e.printStackTrace();
        }
    }

    /**
     * 将新消息显示到聊天界面
     */
    public void appendMessage(TIMMessage message) {
        markMessagesRead();
        // A null message only refreshes the adapter, for example after an image send finishes.
        if (message == null) {
            messageAdapter.notifyDataSetChanged();
        } else {
            BaseMessage mBaseMsg = MessageFactory.create(message);
            if (mBaseMsg != null) {
                if (mBaseMsg instanceof CustomMessage) {//自定义类型消息
                    CustomMessage customMsg = (CustomMessage) mBaseMsg;
                    // Activity messages return here and are not added through this path.
                    if (customMsg.getMessageType() == CustomMessage.MessageType.TYPE_MESSAGE_ACTION) {//活动消息不在此处响应
                        return;
                    }
                }
                // Messages arriving before the first history load are dropped, because there is no
                // list or adapter yet.
                if (messages != null) {
                    messages.add(message);
                    messageAdapter.notifyDataSetChanged();
                    messageList.setSelection(messageAdapter.getCount() - 1);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        // Fixed page label for the chat screen, returned for the base activity.
        return "聊天页面";
    }


}
