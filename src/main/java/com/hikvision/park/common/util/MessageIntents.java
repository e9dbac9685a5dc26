/*
 * Turns a stored message into the Intent that opens its detail screen, choosing the target by the
 * message's numeric type. Types whose content is JSON are parsed with the shared Gson from
 * BaseClient. They open a specific record only when the parsed object carries the needed ids, and
 * otherwise fall back to the message list. hasContent decides beforehand whether a message has any
 * detail worth opening, and its list of content-bearing types matches the types createDetailIntent
 * parses.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.BaseClient;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.park.adminlock.share.shareinfo.ShareInfoActivity;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.third.greendao.entity.MessageRecord;
import com.hikvision.park.feedback.record.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.monitor.MonitoredVehicleListActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.complain.ComplainDetailActivity;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.bag.detail.BagDetailActivity;
import com.hikvision.park.user.coupon.UserCouponListActivity;
import com.hikvision.park.user.message.MessageDetailActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

import com.google.gson.Gson;

public class MessageIntents {
    /**
     * Every branch assigns an Intent, so the result is never null; unknown types open the message
     * list. fromNtf is only used for type 1001.
     */
    public static Intent createDetailIntent(Context context, MessageRecord message, boolean fromNtf) {
        Intent intent = null;
        Gson parser = BaseClient.getJsonParser();
        switch (message.getType()) {
            case 2004:
            case 2001:
            case 2002:
                intent = new Intent(context, UserBagListActivity.class);
                break;
            // Empty content opens the message list. Parsed content opens the bag detail only when
            // isIndependent is 1, bagType is set and bagId is non-empty, and otherwise opens the
            // bag list.
            case 2003:
                BagOrderInfo bagInfo = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    bagInfo = parser.fromJson(message.getContent(), BagOrderInfo.class);
                }
                if (bagInfo != null) {
                    if (bagInfo.getIsIndependent() == 1 && bagInfo.getBagType() != null && !TextUtils.isEmpty(bagInfo.getBagId())) {
                        intent = new Intent(context, BagDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The order travels inside a nested Bundle stored under the key bundle.
                        bundle.putSerializable("bagOrderInfo", bagInfo);
                        intent.putExtra("bundle", bundle);
                    } else {
                        intent = new Intent(context,UserBagListActivity.class);
                    }
                } else {
                    intent = new Intent(context, UserMessageListActivity.class);
                }
                break;
            case 4003:
                intent = new Intent(context, ParkingPayListActivity.class);
                break;
            case 3001:
            case 3002:
            case 3003:
                intent = new Intent(context, UserCouponListActivity.class);
                break;
            case 11001:
                intent = new Intent(context, MonitoredVehicleListActivity.class);
                break;
            case 4002:
            case 4001:
            case 4004:
            case 5002:
            case 5003:
            case 6001:
                ParkRecordInfo recordInfo = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    recordInfo = parser.fromJson(message.getContent(), ParkRecordInfo.class);
                }
                // A record needs either a non-empty uniqueId or a positive recordId, plus a
                // parkId. For example, an empty uniqueId with recordId 0 fails and opens the
                // message list, while an empty uniqueId with recordId 7 and parkId 3 passes.
                if (recordInfo != null && (!TextUtils.isEmpty(recordInfo.getUniqueId()) || recordInfo.getRecordId() > 0) && recordInfo.getParkId() != null) {
                    Bundle bundle = new Bundle();
                    // Type 6001 opens the complaint detail without a record_id extra, and the
                    // other types open the parking record detail. Analytics events fire only for
                    // 6001 and 5002.
                    if (6001 == message.getType()) {
                        // 则为投诉
                        intent = new Intent(context, ComplainDetailActivity.class);
                        AnalyticsHelper.onEvent(context, "bill_complain_details", "消息入口");
                    } else {
                        intent = new Intent(context, ParkRecordDetailActivity.class);
                        if (5002 == message.getType()) {
                            AnalyticsHelper.onEvent(context, "bill_details_parking", "消息入口");
                        }
                        bundle.putLong("record_id", recordInfo.getRecordId());
                    }
                    bundle.putString("unique_id", recordInfo.getUniqueId());
                    // parkId is a Long that was checked non-null above, so it unboxes here.
                    bundle.putLong("park_id", recordInfo.getParkId());
                    intent.putExtra("bundle", bundle);
                } else {
                    intent = new Intent(context, UserMessageListActivity.class);
                }
                break;
            case 1001:
                intent = new Intent(context, MessageDetailActivity.class);
                // The record itself is passed along with whether it was opened from a
                // notification.
                intent.putExtra("message", message);
                intent.putExtra("notification_flag", fromNtf);
                break;
            case 8001:
                Feedback feedback = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    feedback = parser.fromJson(message.getContent(), Feedback.class);
                }
                // Only a non-null recordId opens the feedback detail.
                if (feedback != null && feedback.getRecordId() != null) {
                    intent = new Intent(context, FeedbackRecordDetailActivity.class);
                    intent.putExtra("record_id", feedback.getRecordId());
                    AnalyticsHelper.onEvent(context, "customer_feedback_details", "消息入口");
                } else {
                    intent = new Intent(context, UserMessageListActivity.class);
                }
                break;
            case 10001:
                HikLock lock = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    lock = parser.fromJson(message.getContent(), HikLock.class);
                }
                // A non-empty lock code opens the share screen for that lock.
                if (lock != null && !TextUtils.isEmpty(lock.getLockCode())) {
                    intent = new Intent(context, ShareInfoActivity.class);
                    intent.putExtra("lock_code", lock.getLockCode());
                } else {
                    intent = new Intent(context, UserMessageListActivity.class);
                }
                break;
            case 10006:
                intent = new Intent(context, LockListActivity.class);
                break;
            default:
                intent = new Intent(context, UserMessageListActivity.class);
                break;
        }
        return intent;
    }

    /**
     * 消息想跳转详情时，需要先判断它是否有详情。
     */
    public static boolean hasContent(MessageRecord messageRecord) {
        // Types 5001, 7001, 9001 and 10002 to 10005 never have details. Types in checkHasParams
        // have one only when content is neither empty nor "{}". For example, 8001 with "{}" gives
        // false, while 2001 with empty content gives true because it is not parsed.
        int type = messageRecord.getType();
        String content = messageRecord.getContent();
        return 5001 != type
                && 7001 != type
                && 9001 != type
                && 10002 != type
                && 10003 != type
                && 10004 != type
                && 10005 != type
                // 需要解析内容才能跳转的消息，内容为空时视为没有详情
                && (!checkHasParams(type) || !been_null_content(content));
    }

    /**
     * null, "" and the literal "{}" count as empty; anything else, even "{ }", counts as content.
     */
    private static boolean been_null_content(String str) {
        return TextUtils.isEmpty(str) || TextUtils.equals("{}", str);
    }

    /**
     * Lists exactly the types createDetailIntent parses JSON content for: 2003, 4001, 4002, 4004,
     * 5002, 5003, 6001, 8001 and 10001.
     */
    private static boolean checkHasParams(int type) {
        return 2003 == type
                || 4001 == type
                || 4002 == type
                || 5002 == type
                || 5003 == type
                || 6001 == type
                || 4004 == type
                || 8001 == type
                || 10001 == type;
    }

}
