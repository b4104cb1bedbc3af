/*
 * Builds the one-line preview text for a row in the recent-conversation list. descOfMsg picks a
 * source by message type. Plain text is used as is. Tip messages and messages with an attachment
 * first go to the optional callback, and getDefaultDigest supplies a fixed label only when the
 * callback is absent or returns null. getDefaultDigest switches on the recent contact's message
 * type, and it tells the app's own attachment classes apart by their runtime type in its default
 * branch.
 */
package com.lormeren.xingka.ui.chat.session.viewholder;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.viewholder.CommonRecentViewHolder;
import com.netease.nim.uikit.session.extension.EditAttachment;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.lormeren.xingka.ui.chat.session.extenion.ClubTeamAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.ScanWorldAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.SnapChatAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.StickerAttachment;
import com.lormeren.xingka.ui.chat.session.extenion.TuShuoAttachment;
import com.lormeren.xingka.utils.EmoticonUtils;

/**
 * Reads all of its message data from the inherited recent field, so every method here assumes that
 * field is already bound to a recent contact.
 */
public class BaseRecentViewHolder extends CommonRecentViewHolder {

    /**
     * The row's main text is the same digest that descOfMsg produces, so both places always show
     * identical text.
     */
    @Override
    protected String getContent() {
        return descOfMsg();
    }

    /**
     * The digest is never null. Text gives its content, tip and attachment messages always end
     * with a default label, and anything else gives an empty string.
     */
    @Override
    protected String descOfMsg() {
        String msgContent = null;
        // Text is checked first, so plain text never reaches the callback even when one is set.
        if (recent.getMsgType() == MsgTypeEnum.text) {
            msgContent = recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            msgContent = null;
            // The callback is optional. A null callback and a null digest both fall through to the
            // default label below.
            if (getCallback() != null) {
                msgContent = getCallback().getDigestOfTipMsg(recent);
            }
            
            if (msgContent == null) {
                // Passes null because the tip case of the switch returns a fixed label and never
                // reads the attachment.
                msgContent = getDefaultDigest(null);
            }
        } else if (recent.getAttachment() != null) {
            msgContent = null;
            if (getCallback() != null) {
                msgContent = getCallback().getDigestOfAttachment(recent.getAttachment());
            }
            if (msgContent == null) {
                msgContent = getDefaultDigest(recent.getAttachment());
            }
        } else {
            // A non-text, non-tip message with no attachment shows as an empty string rather than
            // null.
            msgContent = "";
        }

        return msgContent;
    }

    /**
     * Starts from an empty string, so a message type with no case and no matching attachment class
     * still returns the generic custom label from the default branch, never null.
     */
    private String getDefaultDigest(MsgAttachment attachment) {
        String msgContent = "";
        switch (recent.getMsgType()) {
            case text:
                msgContent = recent.getContent();
                break;
            case image:
                msgContent = "[图片]";
                break;
            case video:
                msgContent = "[视频]";
                break;
            case audio:
                msgContent = "[语音消息]";
                break;
            case location:
                msgContent = "[位置]";
                break;
            case file:
                msgContent = "[文件]";
                break;
            case tip:
                msgContent = "[通知提醒]";
                break;
            case notification:
                // Reads the recent contact's own attachment instead of the parameter, and passes
                // the contact id and sender so the helper can build the team notification
                // sentence.
                msgContent = TeamNotificationHelper.getTeamNotificationText(recent.getContactId(),
                        recent.getFromAccount(),
                        (NotificationAttachment) recent.getAttachment());
                break;
            case avchat:
                // Picks one of three forms. A missed call from another account gets a missed-call
                // label. A completed call gets a label plus its duration. Every other state,
                // including a missed call this account placed, gets just the video or audio label.
                AVChatAttachment avchat = (AVChatAttachment) attachment;
                if (avchat.getState() == AVChatRecordState.Missed && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[未接");
                    if (avchat.getType() == AVChatType.VIDEO) {
                        sb.append("视频电话]");
                    } else {
                        sb.append("音频电话]");
                    }
                    msgContent = sb.toString();
                } else if (avchat.getState() == AVChatRecordState.Success) {
                    StringBuilder sb = new StringBuilder();
                    if (avchat.getType() == AVChatType.VIDEO) {
                        sb.append("[视频电话]: ");
                    } else {
                        sb.append("[音频电话]: ");
                    }
                    // The call duration is converted by TimeUtil.secToTime, and the result is
                    // appended after the colon and space added above.
                    String duration = TimeUtil.secToTime(avchat.getDuration());
                    sb.append(duration);
                    msgContent = sb.toString();
                } else {
                    msgContent = avchat.getType() == AVChatType.VIDEO ? "[视频电话]" : "[音频电话]";
                }
                break;
            // Custom attachments are told apart by instanceof in a fixed order, and any other
            // attachment, or a null one, gets the generic custom-message label.
            default:
                if (attachment instanceof StickerAttachment) {
                    msgContent = getEmoticon((StickerAttachment) attachment); // 兴卡贴图消息
                } else if (attachment instanceof SnapChatAttachment) {
                    msgContent = "[阅后即焚]";
                } else if (attachment instanceof TuShuoAttachment) {
                    TuShuoAttachment clubTeamAttachment = (TuShuoAttachment) attachment;
                    // Only the exact string "1" selects the first share label; any other value
                    // selects the second.
                    if (clubTeamAttachment.getIsTuShuo().equals("1")) {
                        msgContent = "[图说分享]";
                    } else {
                        msgContent = "[旅拼分享]";
                    }
                } else if (attachment instanceof EditAttachment) {
                    EditAttachment editAttachment = (EditAttachment) attachment;
                    // A draft shows its label followed directly by the edited text, with no
                    // separator in between.
                    msgContent = "[草稿]" + editAttachment.getEditContent();
                } else if (attachment instanceof ClubTeamAttachment) {
                    msgContent = "[俱乐部群分享]";
                } else if (attachment instanceof ScanWorldAttachment) {
                    msgContent = "[视界分享]";
                } else {
                    msgContent = "[自定义消息]";
                }
                break;
        }

        return msgContent;
    }

    /**
     * Maps the sticker's stored name to its display text through EmoticonUtils.getShowText, so
     * stickers preview as the text that helper returns.
     */
    private String getEmoticon(StickerAttachment attachment) {
        String msgContent;
        String desc = attachment.getChartlet(); // 获取表情名称
        msgContent = EmoticonUtils.getShowText(desc); //兴卡自定义贴图
        return msgContent;
    }
}
