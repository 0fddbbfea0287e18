/*
 * Turns a list of Tencent IM messages into ListView rows. getItemViewType classifies each message
 * by its sender and its first element, and getView hands the row to a builder for that type, which
 * either reuses the recycled view or inflates a layout. Each builder tags its row with its type
 * under R.id.im_message_type so that a recycled row of another type is thrown away. Builders cache
 * child lookups through ViewHolder and share bindTime and bindAvatar for the timestamp label and
 * the avatar. Text rows pass through MessageTextParser and then replaceFaceTags, which needs the
 * faceCodes map that the constructor fills through loadFaces. clickListener is read when a row is
 * bound, while copyListener is read only when a long click happens.
 */
package com.dalmetor.im.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.EmojiUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.chat.im.listener.ImageLoadListener;
import com.dalmetor.chat.im.MessageTextParser;
import com.dalmetor.chat.im.MessageTypeParser;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.im.entity.ActionMessageBody;
import com.dalmetor.smart.im.entity.GoodsMessageBody;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Maps each face string from R.array.face_span_string to a face code. It is filled once by
     * loadFaces and passed to MessageTextParser and replaceFaceTags.
     */
    Map<String, String> faceCodes = new HashMap<>();
    private List<TIMMessage> messages;
    private String selfAvatarUrl = "";
    /**
     * When this is null or empty, bindAvatar skips loading the avatar for received messages.
     */
    private String otherAvatarUrl = "";
    /**
     * One listener is shared by avatar, image, goods and action views. The tapped view's tag
     * carries the data: an image URL, a brandSpuId or "configId", or an ActionMessageBody.
     */
    private View.OnClickListener clickListener;

    /**
     * Receives a text row's parsed text on long click, in the form it had before face tags were
     * turned into image spans.
     */
    public interface OnCopyListener {
        public void onCopy(SpannableStringBuilder sb);
    }

    private OnCopyListener copyListener;


    /**
     * The message list is kept by reference, so callers change it and then notify the adapter. The
     * user's own avatar URL is read from local storage under the key "myheadurl".
     */
    public ChatMessageAdapter(Context context, List<TIMMessage> messages, String otherAvatarUrl) {
        this.context = context;
        this.messages = messages;
        this.otherAvatarUrl = otherAvatarUrl;
        LocalStorage localStorage = new LocalStorage(context);
        String userId = localStorage.getItem("staffId");
        selfAvatarUrl = new LocalStorage(context).getItem("myheadurl");
        loadFaces();
    }


    @Override
    public int getCount() {
        // A null list gives an empty adapter instead of an exception.
        return null == messages ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns ids from 0 to 7 and getView also handles 8, so a count of 9
        // covers ids 0 to 8.
        return 9;
    }

    /**
     * Only element 0 decides the row type, so a message's other elements never change its layout.
     */
    @Override
    public int getItemViewType(int position) {
        TIMMessage message = messages.get(position);
        TIMElem elem = message.getElement(0);

        if (message.isSelf()) {
            switch (elem.getType()) {
                case Image:
                    return CHAT_IMAGE_RIGHT;
                case Custom:
                    TIMCustomElem timCustomElem = (TIMCustomElem) message.getElement(0);
                    // The custom payload bytes are decoded with the platform default charset. A
                    // parsed type of 0 gives a system row, 1 an action row, 3 the id 5 that goes
                    // to createBlankView, and any other value a goods row.
                    int type = MessageTypeParser.parseType(new String(timCustomElem.getData()));
                    switch (type) {
                        case 0:
                            return CHAT_SYSTEM;
                        case 1:
                            return CHAT_DEFINE;
                        case 3:
                            return 5;
                        default:
                            // 商品
                            return CHAT_GOODS;
                    }
                // GroupTips elements sent by the user also render as the fixed system row.
                case GroupTips:
                    return CHAT_SYSTEM;
                default:
                    return CHAT_TEXT_RIGHT;
            }
        } else {
            // For received messages only images are told apart: custom elements map to the
            // right-side text row and every other element type to the left-side text row.
            switch (elem.getType()) {
                case Image:
                    return CHAT_IMAGE_LEFT;
                case Custom:
                    return CHAT_TEXT_RIGHT;
                default:
                    return CHAT_TEXT_LEFT;
            }
        }
    }

    /**
     * Dispatches on getItemViewType. Each builder gets the recycled convertView and decides for
     * itself whether it can reuse it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View chatView = null;
        switch (getItemViewType(position)) {
            case CHAT_TEXT_RIGHT:
                chatView = createTextRightView(position, convertView, parent);
                break;
            case CHAT_IMAGE_RIGHT:
                chatView = createImageRightView(position, convertView, parent);
                break;
            case CHAT_TEXT_LEFT:
                chatView = createTextLeftView(position, convertView, parent);
                break;
            case CHAT_IMAGE_LEFT:
                chatView = createImageLeftView(position, convertView, parent);
                break;
            case CHAT_GOODS:
                chatView = createGoodsView(position, convertView, parent);
                break;
            case 5:
                chatView = createBlankView(position, convertView, parent);
                break;
            case CHAT_DEFINE:
                chatView = createActionView(position, convertView, parent);
                break;
            case CHAT_SYSTEM:
                chatView = createSystemView(position, convertView, parent);
                break;
            case 8:
                chatView = createPlaceholderView(position, convertView, parent);
                break;
            default:
                break;
        }
        return chatView;
    }

    /**
     * Codes follow array order: the first face string maps to "wx100" and the fourth to "wx103". A
     * repeated string keeps the code of its last position, since put overwrites.
     */
    private void loadFaces() {
        String[] faces = context.getResources().getStringArray(R.array.face_span_string);
        for (int i = 0; i < faces.length; i++) {
            faceCodes.put(faces[i], "wx" + (100 + i));
        }
    }

    /**
     * Scans the input for bracketed tokens such as "[abc]"; "[]" does not match because at least
     * one character is needed. When EmojiUtils returns a resource id other than -1, the token is
     * replaced with a copy of itself that carries an ImageSpan.
     */
    private SpannableStringBuilder replaceFaceTags(CharSequence text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Matcher matcher = Pattern.compile("\\[[^\\]]+\\]").matcher(text);
        while (matcher.find()) {
            String faceCode = faceCodes.get(matcher.group());
            int resId = EmojiUtils.getFaceResId(faceCode);
            if (resId != -1) {
                ImageSpan imageSpan = new ImageSpan(context, resId);
                SpannableString ss = new SpannableString(matcher.group());
                ss.setSpan(imageSpan, 0, ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The replacement has exactly the length of the match. Because of this, the
                // offsets the matcher finds on the original text still line up with ssb after
                // earlier replacements.
                ssb.replace(matcher.start(), matcher.end(), ss);
            }
        }
        return ssb;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnCopyClickListener(OnCopyListener copyListener) {
        this.copyListener = copyListener;
    }


    /**
     * Builds the row for self-sent custom messages of parsed type 1 by reading the JSON payload
     * into an ActionMessageBody. When parsing yields null, only the time, avatar and type tag are
     * bound.
     */
    final private View createActionView(int position, View convertView, ViewGroup parent) {
        TIMMessage message = messages.get(position);
        View rowView = null;
        // A recycled view is reused unless it is tagged with a different view type; a view with no
        // type tag is reused as it is. The other builders apply the same rule.
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.im_message_type);
            if (tag != null && tag instanceof Integer) {
                int type = (int) tag;
                if (type != CHAT_DEFINE) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_define_action_right, parent, false);
                } else {
                    rowView = convertView;
                }
            } else {
                rowView = convertView;
            }
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_define_action_right, parent, false);
        }
        bindTime(rowView, message, position);
        bindAvatar(rowView, message);
        if (rowView != null) {
            // The reuse check in every builder reads this tag the next time the row is recycled.
            rowView.setTag(R.id.im_message_type, CHAT_DEFINE);
        }
        TIMCustomElem timCustomElem = (TIMCustomElem) message.getElement(0);
        String customMessage = new String(timCustomElem.getData());
        ActionMessageBody actionBody = JsonUtil.getInstance().fromJson(customMessage, ActionMessageBody.class);
        if (null != actionBody) {
            ImageView iv_Goods = (ImageView) ViewHolder.findView(rowView, R.id.item_message_action_icon);
            // The action image is scaled to fit 210 x 140 dp, with default_image passed for both
            // drawable arguments. An empty URL sets default_image directly without any load.
            int maxWidth = DensityUtils.dp2px(context, 210);
            int maxHeight = DensityUtils.dp2px(context, 140);
            if (!StringUtils.isEmpty(actionBody.getImageUrl())) {
                ImageLoader.loadUrlResized(
                        context,
                        actionBody.getImageUrl(),
                        maxWidth,
                        maxHeight,
                        R.mipmap.default_image,
                        R.mipmap.default_image,
                        iv_Goods);
            } else {
                iv_Goods.setImageResource(R.mipmap.default_image);
            }
            TextView tv_Title = ViewHolder.findView(rowView, R.id.item_message_action_title);
            tv_Title.setText(actionBody.getTitle());

            TextView itemMessageActionBeginDate = ViewHolder.findView(rowView, R.id.item_message_action_begin_date);
            // The begin and end dates are shown without the first five characters of each string.
            itemMessageActionBeginDate.setText(actionBody.getBeginDate().substring(5));


            TextView itemMessageActionEndDate = ViewHolder.findView(rowView, R.id.item_message_action_end_date);
            itemMessageActionEndDate.setText(actionBody.getEndDate().substring(5));

            View itemMessageActionDefineLayout = ViewHolder.findView(rowView, R.id.item_message_layout_define_action);
            // The body is stored as the tag so that clickListener can read the tapped action from
            // the view.
            itemMessageActionDefineLayout.setTag(actionBody);
            itemMessageActionDefineLayout.setOnClickListener(clickListener);
        }

        return rowView;
    }


    /**
     * Builds the row for self-sent custom messages whose parsed type is none of 0, 1 or 3, reading
     * a GoodsMessageBody from the JSON payload.
     */
    final private View createGoodsView(int position, View convertView, ViewGroup parent) {
        TIMMessage message = messages.get(position);
        View rowView = null;
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.im_message_type);
            if (tag != null && tag instanceof Integer) {
                int type = (int) tag;
                if (type != CHAT_GOODS) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_define_goods_right, parent, false);
                } else {
                    rowView = convertView;
                }
            } else {
                rowView = convertView;
            }
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_define_goods_right, parent, false);
        }
        bindTime(rowView, message, position);
        bindAvatar(rowView, message);
        if (rowView != null) {
            rowView.setTag(R.id.im_message_type, CHAT_GOODS);
        }
        TIMCustomElem timCustomElem = (TIMCustomElem) message.getElement(0);
        String customMessage = new String(timCustomElem.getData());
        GoodsMessageBody goodsBody = JsonUtil.getInstance().fromJson(customMessage, GoodsMessageBody.class);
        if (null != goodsBody) {

            String tv_TitleString = goodsBody.getTitle();
            String tv_PriceText = goodsBody.getPrice();
            String tv_SuggestPriceText = goodsBody.getSuggestPrice();
            ImageView iv_Goods = ViewHolder.findView(rowView, R.id.item_message_goods_icon);
            int cornerSize = DensityUtils.dp2px(context, 64);
            if (!StringUtils.isEmpty(goodsBody.getImageUrl())) {
                ImageLoader.loadUrlCrossFadeSized(context, goodsBody.getImageUrl(), iv_Goods, R.mipmap.default_goods, R.mipmap.default_goods);
            } else {
                iv_Goods.setImageResource(R.mipmap.default_goods);
            }

            TextView tv_Price = ViewHolder.findView(rowView, R.id.item_message_goods_price);
            // The "¥ " prefix is set even when the price is empty, so the view is hidden in that
            // case to avoid a bare currency sign.
            tv_Price.setText("¥ " + tv_PriceText);
            if (TextUtils.isEmpty(tv_PriceText)) {
                tv_Price.setVisibility(View.GONE);
            } else {
                tv_Price.setVisibility(View.VISIBLE);
            }


            TextView tv_Title = ViewHolder.findView(rowView, R.id.item_message_goods_title);
            tv_Title.setText(tv_TitleString);

            TextView tv_SuggestPrice = ViewHolder.findView(rowView, R.id.item_message_goods_suggest_price);
            tv_SuggestPrice.setText("¥ " + tv_SuggestPriceText);
            tv_SuggestPrice.setVisibility(View.VISIBLE);

            View itemMessageGoodsDefineLayout = ViewHolder.findView(rowView, R.id.item_message_layout_define_goods);

            // The click tag starts as the brandSpuId. When the suggested price is empty, the
            // suggested price view is hidden and the tag becomes the string "configId".
            itemMessageGoodsDefineLayout.setTag(goodsBody.getBrandSpuId());

            if (TextUtils.isEmpty(tv_SuggestPriceText)) {
                tv_SuggestPrice.setVisibility(View.GONE);
                itemMessageGoodsDefineLayout.setTag("configId");

            }
            itemMessageGoodsDefineLayout.setOnClickListener(clickListener);
        }

        return rowView;
    }

    final private View createPlaceholderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    final private View createBlankView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    /**
     * Shows the same fixed notice for every system row. It never reads the message and, unlike the
     * other builders, binds neither time nor avatar.
     */
    final private View createSystemView(int position, View convertView, ViewGroup parent) {
        View rowView = null;

        if (convertView != null) {
            Object tag = convertView.getTag(R.id.im_message_type);
            if (tag != null && tag instanceof Integer) {
                int type = (int) tag;
                if (type != CHAT_SYSTEM) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_system_right, parent, false);
                } else {
                    rowView = convertView;
                }
            } else {
                rowView = convertView;
            }
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_system_right, parent, false);
        }

        TextView tv_System = (TextView) ViewHolder.findView(rowView, R.id.item_message_system_text);
        tv_System.setText("该会员未关注，无法接收消息");
        rowView.setTag(R.id.im_message_type, CHAT_SYSTEM);

        return rowView;
    }

    /**
     * Collects every element of the message, not only the first, so the displayed text is built
     * from all of them.
     */
    final private View createTextRightView(int position, View convertView, ViewGroup parent) {
        TIMMessage message = messages.get(position);
        List<TIMElem> elements = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); ++i) {
            elements.add(message.getElement(i));
        }

        View rowView = null;
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.im_message_type);
            if (tag != null && tag instanceof Integer) {
                int type = (int) tag;
                if (type != CHAT_TEXT_RIGHT) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_text_right, parent, false);
                } else {
                    rowView = convertView;
                }
            } else {
                rowView = convertView;
            }
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_text_right, parent, false);
        }

        final SpannableStringBuilder sb = MessageTextParser.parse(elements, context, faceCodes);
        TextView textView = ViewHolder.findView(rowView, R.id.item_message_content);

        // replaceFaceTags works on a new builder, so the TextView gets the face-replaced copy
        // while sb stays as parsed for the copy callback.
        textView.setText(replaceFaceTags(sb));

        bindTime(rowView, message, position);
        bindAvatar(rowView, message);
        rowView.setTag(R.id.im_message_type, CHAT_TEXT_RIGHT);

        rowView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long click unconsumed.
                copyListener.onCopy(sb);
                return false;
            }
        });
        return rowView;
    }

    /**
     * Uses the first image of the first element's image list. When that list is empty, the method
     * returns a freshly inflated row with only the time bound and no avatar, listener or type tag.
     */
    final private View createImageRightView(int position, View convertView, ViewGroup parent) {
        TIMImageElem imageElem = (TIMImageElem) messages.get(position).getElement(0);

        if (imageElem.getImageList().size() > 0) {
            TIMImage image = imageElem.getImageList().get(0);
            View rowView = null;
            if (convertView != null) {
                Object tag = convertView.getTag(R.id.im_message_type);
                if (tag != null && tag instanceof Integer) {
                    int type = (int) tag;
                    if (type != CHAT_IMAGE_RIGHT) {
                        rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_image_right, parent, false);
                    } else {
                        rowView = convertView;
                    }
                } else {
                    rowView = convertView;
                }
            } else {
                rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_image_right, parent, false);
            }

            String imgKey = image.getUrl();
            ImageView iv_image = (ImageView) ViewHolder.findView(rowView, R.id.item_message_image);
            iv_image.setTag(imgKey);
            iv_image.setOnClickListener(clickListener);

            // Limits of 120 x 210 dp go to ImageLoadListener, with default_image and
            // im_image_error as the two drawables. The image URL is kept as the ImageView tag for
            // clickListener.
            int maxWidth = DensityUtils.dp2px(context, 120);
            int maxHeight = DensityUtils.dp2px(context, 210);
            ImageLoader.loadUrlWithTransform(context, imgKey,iv_image,R.mipmap.default_image, R.mipmap.im_image_error, new ImageLoadListener(context, maxWidth, maxHeight));
            bindTime(rowView, messages.get(position), position);
            bindAvatar(rowView, messages.get(position));
            rowView.setTag(R.id.im_message_type, CHAT_IMAGE_RIGHT);
            return rowView;
        } else {
            View rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_image_right, parent, false);
            bindTime(rowView, messages.get(position), position);
            return rowView;
        }
    }

    final private View createTextLeftView(int position, View convertView, ViewGroup parent) {

        TIMMessage message = messages.get(position);
        List<TIMElem> elements = new ArrayList<>();
        // Set when at least one element is of type Text; it decides whether a leading space is
        // inserted below.
        boolean haveText = false;
        for (int i = 0; i < message.getElementCount(); ++i) {
            elements.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text) {
                haveText = true;
            }
        }

        View rowView = null;
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.im_message_type);
            if (tag != null && tag instanceof Integer) {
                int type = (int) tag;
                if (type != CHAT_TEXT_LEFT) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_text_left, parent, false);
                } else {
                    rowView = convertView;
                }
            } else {
                rowView = convertView;
            }
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_text_left, parent, false);
        }

        final SpannableStringBuilder sb = MessageTextParser.parse(elements, context, faceCodes);
        if (!haveText) {
            // 没有文字元素时在开头插入一个空格
            sb.insert(0, " ");
        }
        TextView textView = ViewHolder.findView(rowView, R.id.item_message_content);
        textView.setText(replaceFaceTags(sb));

        bindTime(rowView, message, position);
        bindAvatar(rowView, message);
        if (rowView != null) {
            rowView.setTag(R.id.im_message_type, CHAT_TEXT_LEFT);
        }
        rowView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyListener.onCopy(sb);
                return false;
            }
        });
        return rowView;
    }

    /**
     * Works like the right-side image row, but with the left layout, and always takes entry 0 of
     * the first element's image list.
     */
    final private View createImageLeftView(int position, View convertView, ViewGroup parent) {


        TIMImage image = ((TIMImageElem) messages.get(position).getElement(0))
                .getImageList().get(0);

        View rowView = null;
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.im_message_type);
            if (tag != null && tag instanceof Integer) {
                int type = (int) tag;
                if (type != CHAT_IMAGE_LEFT) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_image_left, parent, false);
                } else {
                    rowView = convertView;
                }
            } else {
                rowView = convertView;
            }
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_im_message_image_left, parent, false);
        }

        String imgKey = image.getUrl();
        ImageView iv_image = (ImageView) ViewHolder.findView(rowView, R.id.item_message_image);
        iv_image.setTag(imgKey);
        iv_image.setOnClickListener(clickListener);
        int maxWidth = DensityUtils.dp2px(context, 120);
        int maxHeight = DensityUtils.dp2px(context, 210);
        ImageLoader.loadUrlWithTransform(context, imgKey, iv_image, R.mipmap.default_image, R.mipmap.im_image_error, new ImageLoadListener(context, maxWidth, maxHeight));
        bindTime(rowView, messages.get(position), position);
        bindAvatar(rowView, messages.get(position));
        if (rowView != null) {
            rowView.setTag(R.id.im_message_type, CHAT_IMAGE_LEFT);
        }

        return rowView;
    }

    /**
     * Only avatars of other people get clickListener. A null or empty URL returns before any load,
     * so the ImageView keeps the image it already has. Both kinds of avatar load as 45 dp squares,
     * with im_default_avater passed for both drawable arguments.
     */
    private void bindAvatar(View rowView, TIMMessage message) {
        ImageView imageView = ViewHolder.findView(rowView, R.id.item_message_avatar);
        if (!message.isSelf()) {
            imageView.setOnClickListener(clickListener);
            if (otherAvatarUrl == null || otherAvatarUrl.equals("")) {
                return;
            }
            int size = DensityUtils.dp2px(context, 45);
            ImageLoader.loadUrlResized(context, otherAvatarUrl, size, size, R.mipmap.im_default_avater, R.mipmap.im_default_avater, imageView);

        } else {
            if (selfAvatarUrl == null || selfAvatarUrl.equals("")) {
                return;
            }
            int size = DensityUtils.dp2px(context, 45);
            ImageLoader.loadUrlResized(context,selfAvatarUrl,size,size,R.mipmap.im_default_avater,R.mipmap.im_default_avater,imageView);
        }
    }

    /**
     * Compares each message with the one directly above it; the first row compares against 0. The
     * label shows StringUtils.formatTime(current, previous) only when StringUtils.isNear returns
     * true, and is set to GONE otherwise.
     */
    public void bindTime(View rowView, TIMMessage message, int position) {
        TextView textView = ViewHolder.findView(rowView, R.id.item_message_time);

        long currentMessageTimeStamps = message.timestamp();
        long lastMessageTimeStamps = 0;
        if (position != 0) {
            TIMMessage lastMessage = messages.get(position - 1);
            lastMessageTimeStamps = lastMessage.timestamp();
        }

        if (StringUtils.isNear(currentMessageTimeStamps, lastMessageTimeStamps)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(StringUtils.formatTime(currentMessageTimeStamps, lastMessageTimeStamps));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches a row's child views in a SparseArray stored as the row's plain tag. View keeps keyed
     * tags such as R.id.im_message_type in separate storage, so the cache and the type tag never
     * overwrite each other.
     */
    private static class ViewHolder {
        public static <T extends View> T findView(View view, int id) {
            // This assumes nothing else sets the row's plain tag, because any other object there
            // would fail this cast.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                // The first lookup of an id calls findViewById, and later lookups of that id come
                // from the cache.
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    /**
     * Row type ids returned by getItemViewType. Together with the literals 5 and 8 they fill ids 0
     * to 8, matching getViewTypeCount.
     */
    private static final int CHAT_TEXT_RIGHT = 0;
    private static final int CHAT_IMAGE_RIGHT = 1;
    private static final int CHAT_TEXT_LEFT = 2;
    private static final int CHAT_IMAGE_LEFT = 3;
    private static final int CHAT_GOODS = 4;
    private static final int CHAT_DEFINE = 6;
    private static final int CHAT_SYSTEM = 7;

}
