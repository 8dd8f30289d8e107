/*
 * Holds one content item of many kinds (news, activities, lotteries, votes, live rooms, surveys,
 * shop items) as a serializable bean that extends BaseContent and implements Shareable. Most
 * members are plain fields with getters and setters. A few methods derive values: the int content
 * type code and the nested Type enum are set together by the type setters, and Type in turn
 * decides whether getId answers with the inherited id or with contentId and whether a type tag is
 * shown on a TextView. Image getters fall back between the inherited image URL and the images
 * list. The remaining derived methods turn status, pay type, participation counts and 0/1 flags
 * into booleans.
 */
package com.tj.shz.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.advideoplayer.bean.VideoADInfo;
import com.tj.shz.ui.liveroom.bean.Flower;
import com.tj.shz.ui.liveroom.bean.Reward;
import com.tj.shz.ui.video.bean.PlayInfoBean;
import com.tj.shz.utils.GrayUitls;

import java.io.Serializable;
import java.util.List;

import org.xutils.x;

/**
 * 资讯
 */
@SuppressWarnings("deprecation")
public class Content extends BaseContent implements Shareable, Serializable {

    public static final int InProgress = 2;   //进行中
    public static final int Fill = 3;     // 填写过
    public static final int AlreadyOver = 3;    //已结束
    public static final int NotStarted = 1;    //活动未开始

    /**
     * Plain int markers; MediaTypeView is negative, so it cannot collide with any Type code, which
     * are all positive (1 to 20).
     */
    public static final int Ask = 4;
    public static final int Judge = 5;
    public static final int MediaTypeView = -11;

    /**
     * Feature codes from 3 to 9, with SHAKE holding 3 although it is declared last. These numbers
     * coincide with Type codes of other meaning (VOTE is 8 here but Type.VOTE is 3), so they must
     * not be passed to setType or setContentType.
     */
    public static final int POINT_SHOP = 4;
    public static final int TRIP = 5;
    public static final int WEIZHANG_CHECK = 6;
    public static final int FLASH_SALE = 7;
    public static final int VOTE = 8;
    public static final int SURVEY = 9;
    public static final int SHAKE = 3;

    /**
     * Same values as Type.SHOP_PRODUCT, Type.SHOP_CLOUNM and Type.SHOP_MIANHOME (18, 19, 20), so a
     * contentType read from getContentType can be compared with them directly.
     */
    private static final int ShopProductType = 18;
    private static final int ShopClounmType = 19;
    private static final int ShopMainType = 20;


    /**
     * Shareable is satisfied by mapping each share field onto an existing content field; the title
     * is the inherited title unchanged.
     */
    @Override
    public String getShareTitle() {
        return getTitle();
    }

    /**
     * Goes through the overridden getImgUrl below, so an item with no base image URL still shares
     * the URL of its first image when it has one.
     */
    @Override
    public String getShareImg() {
        return getImgUrl();
    }

    /**
     * Passes through to BaseContent; the override adds nothing but keeps the Shareable method
     * visible in this class.
     */
    @Override
    public String getShareUrl() {
        return super.getShareUrl();
    }

    @Override
    public String getShareSubTitle() {
        return getSubtitle();
    }

    /**
     * Returns the inherited id directly rather than the overridden getId, so the shared id does
     * not change with the type or with contentId.
     */
    @Override
    public int getCId() {
        return super.getId();
    }

    /**
     * Selection modes, 1 for single choice and 2 for multiple choice.
     */
    public static final int SingleSelect = 1;
    public static final int MultiSelect = 2;

    public static final int EC = 1;
    public static final int EVEN_SQUARE = 2;     //即时广场

    public static final int RAFFlEFORM_YAOYAO = 1; // 摇一摇
    public static final int RAFFlEFORM_GUA = 2;    // 刮刮乐
    public static final int RAFFlEFORM_ZHUAN = 3;  // 大转盘
    public static final int RAFFlEFORM_ZA = 4;      // 砸金蛋

    /**
     * Lottery entry modes 1 to 3; they are separate from raffleType and raffleForm, which have
     * their own code lists in the field comments.
     */
    public static final int LOTTERY_LIST = 1;
    public static final int LOTTERY_FREE = 2;
    public static final int LOTTRY_BIND = 3;

    /**
     * Named values 1 to 3 for a style type; getStyleType and getStyle return whatever was set,
     * with no check against these constants.
     */
    public static final int style_type_1 = 1;
    public static final int style_type_2 = 2;
    public static final int style_type_3 = 3;
    /**
     * Read through isShowViewLook, which treats only the value 1 as shown, so the default 0 and
     * any other number mean hidden.
     */
    private int isShowView = 0;//是否显示播放信息（1显示，其他不显示）

    /**
     * Prefers the large URL of the first image. When the list is null or empty, or that large URL
     * is empty, it falls back to getImgUrl, which may itself fall back to the first image's normal
     * URL. Example: base URL empty, first image with large URL "" and URL "a.jpg" gives "a.jpg".
     */
    public String getImgUrlBig() {
        String imgBig = null;
        if (nonEmptyList(getImages()))
            imgBig = getImages().get(0).getImgUrlBig();
        if (TextUtils.isEmpty(imgBig))
            return getImgUrl();
        else
            return imgBig;
    }

    /**
     * Null-safe emptiness test on a raw List, used by the image fallbacks so they never call
     * get(0) on a null or empty list.
     */
    private boolean nonEmptyList(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * The inherited URL wins when it is non-empty; only when it is null or "" does the first
     * image's URL replace it. With no images the inherited value, possibly null or "", comes back
     * as is.
     */
    @Override
    public String getImgUrl() {
        String imgUrl = super.getImgUrl();
        if (TextUtils.isEmpty(imgUrl) && nonEmptyList(getImages()))
            imgUrl = getImages().get(0).getImgUrl();
        return imgUrl;
    }

    /**
     * Bounds-checked lookup: a null or empty list, a negative position or one at or past the size
     * returns null instead of throwing. Example: with 3 images, positions 0 to 2 return URLs and 3
     * returns null. There is no fallback to the inherited URL here.
     */
    public String getImgUrl(int position) {
        if (getImages() != null && !getImages().isEmpty() && getImages().size() > position && position >= 0)
            return getImages().get(position).getImgUrl();
        else
            return null;
    }

    /**
     * Builds a Top from the inherited id via getRealId, not from getId, so the Top carries the
     * same id whatever the type's isUseRealId says, together with the current int type code.
     */
    public Top toTop() {
        Top top = new Top();
        top.setContentId(getRealId());
        top.setContentType(getContentType());
        return top;

    }

    /**
     * Second id of the item: getId returns it when type is null or its isUseRealId is false, and
     * getCountID returns it for content that is not special.
     */
    private int contentId;
    private String code;
    private String source;
    private String text;
    private String relatedVideoPlayUrl;
    /**
     * Source list for getImgUrl, getImgUrlBig and getImgUrl(int); only its first element feeds the
     * fallbacks.
     */
    private List<Image> images;
    private String duration;
    private int playCount;
    private int topCount;
    private int commentCount;
    private int specialType;

    private List<Vote> votes;
    private List<Ad> ads;
    private List<Comment> topComments;
    /**
     * Searched by getRelatedContentById, which matches on each element's own getId.
     */
    private List<Content> relatedContents;
    private List<Content> classifyContents;
    private Ad ad;
    private int mostOptions;

    /**
     * Int type code kept in step with type by setType(Type), setType(int) and setContentType. It
     * is 0 until one of them runs, and it keeps the raw code even when type falls back to NEWS.
     */
    @Deprecated
    private int contentType;
    /**
     * Null until a type setter runs. While null, getId answers with contentId and the three icon
     * helpers leave the view untouched.
     */
    private Type type;

    /**
     * Id returned by getCountID, but only while isSpecialContent is true.
     */
    private int countId;//文章id
    private String awardRule;
    private String singleStyle;
    private List<Segment> segments;

    private int commodity;//商品ID
    private int coins;

    private int raffleType;// 抽奖类型 1:无上限 2:限额 3:满足条件
    private int raffleForm;// 抽奖形式 1:摇一摇; 2:刮刮乐; 3:大转盘 ; 4:砸金蛋
    private String nodeCode;
    private int nodeUserId;
    private int resourceId;
    private String resourceUrl;
    private String description;
    private int backgroundMusicId;
    private String details;
    private int surplusTimes;
    private String award;
    private String awardName;
    private int awardNum;
    private int participantsNumber;
    private int result;
    private int awardType;
    private String awardid;
    /**
     * Public fields that also have getters and setters, so direct writes and setter calls reach
     * the same value.
     */
    public String replayUrl;
    public int points;


    public PlayInfoBean getPlayInfoBean() {
        return playInfoBean;
    }

    public void setPlayInfoBean(PlayInfoBean playInfoBean) {
        this.playInfoBean = playInfoBean;
    }

    private PlayInfoBean playInfoBean;

    public String getAwardid() {
        return awardid;
    }

    public void setAwardid(String awardid) {
        this.awardid = awardid;
    }

    /*
    直播
     */
    private String startTime;
    private String endTime;
    /**
     * Compared against statusNotStart to statusReview by the iSLive methods; the default 0 matches
     * none of them.
     */
    private int status;
    //直播1（未开始）；直播2（进行中）；直播3（已结束）；直播4（回顾中）
    private String payType;
    private String introduction;
    private int partCount;
    /**
     * Template style of the item; nothing in this class reads it beyond its getter.
     */
    private TemplateStyle templateStyle;

    private String address;
    private String city;
    private String memberNickname;
    private String memberResourceUrl;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * A separate field from awardid above: getAwardId and getAwardid read different fields, so
     * setting one leaves the other unchanged.
     */
    private String awardId;

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    private int styleType;
    private int style;
    /**
     * lottery_type is distinct from the LOTTERY_LIST, LOTTERY_FREE and LOTTRY_BIND constants and
     * follows only the 0/1 meaning in its own comment.
     */
    private int lottery_type;//0 是无赠送一次  1是每天赠送一次

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    private List<Flower> flowersOption;//送鲜花列表
    private List<Reward> donationOption;//打赏列表
    private boolean supportFlowers;//是否支持鲜花
    private boolean supportBarrage;//是否支持弹幕
    private boolean supportDonation;//是否支持打赏
    private boolean supportCustom;//是否支持自定义

    public boolean isSupportFlowers() {
        return supportFlowers;
    }

    public void setSupportFlowers(boolean supportFlowers) {
        this.supportFlowers = supportFlowers;
    }

    public List<Flower> getFlowersOption() {
        return flowersOption;
    }

    public void setFlowersOption(List<Flower> flowersOption) {
        this.flowersOption = flowersOption;
    }

    public List<Reward> getDonationOption() {
        return donationOption;
    }

    public void setDonationOption(List<Reward> donationOption) {
        this.donationOption = donationOption;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isSupportBarrage() {
        return supportBarrage;
    }

    public void setSupportBarrage(boolean supportBarrage) {
        this.supportBarrage = supportBarrage;
    }

    public boolean isSupportCustom() {
        return supportCustom;
    }

    public void setSupportCustom(boolean supportCustom) {
        this.supportCustom = supportCustom;
    }

    public boolean isSupportDonation() {
        return supportDonation;
    }

    public void setSupportDonation(boolean supportDonation) {
        this.supportDonation = supportDonation;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public String getChannelPicUrl() {
        return channelPicUrl;
    }

    public void setChannelPicUrl(String channelPicUrl) {
        this.channelPicUrl = channelPicUrl;
    }

    private String channelPicUrl;

    public int getCountId() {
        return countId;
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    public String getSingleStyle() {
        return singleStyle;
    }

    public void setSingleStyle(String singleStyle) {
        this.singleStyle = singleStyle;
    }

    /**
     * Top-view flag and bound raffle id and form; all are stored and returned as set, with no link
     * to the RAFFlEFORM constants enforced here.
     */
    private boolean isHasTopView;
    private int bindRaffleId;
    private int bindRaffleForm;

    public boolean isHasTopView() {
        return isHasTopView;
    }

    public void setIsHasTopView(boolean isHasTopView) {
        this.isHasTopView = isHasTopView;
    }

    public int getBindRaffleId() {
        return bindRaffleId;
    }

    public void setBindRaffleId(int bindRaffleId) {
        this.bindRaffleId = bindRaffleId;
    }

    public int getBindRaffleForm() {
        return bindRaffleForm;
    }

    public void setBindRaffleForm(int bindRaffleForm) {
        this.bindRaffleForm = bindRaffleForm;
    }

    public boolean isColorfurFlag() {
        return isColorfurFlag;
    }

    public void setColorfurFlag(boolean isColorfurFlag) {
        this.isColorfurFlag = isColorfurFlag;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Stick status is stored as a raw int; no constant in this class names its values.
     */
    private int stickStatus;
    private int contentTag;//聚合标签 0：launch广播，1：直播，2：专栏
    private boolean isExistStream;//是否存在直播流，直播有效：1存在，0不存在

    public int getStickStatus() {
        return stickStatus;
    }

    public void setStickStatus(int stickStatus) {
        this.stickStatus = stickStatus;
    }

    public int getContentTag() {
        return contentTag;
    }

    public void setContentTag(int contentTag) {
        this.contentTag = contentTag;
    }


    public boolean isExistStream() {
        return isExistStream;
    }

    public void setExistStream(boolean existStream) {
        isExistStream = existStream;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMemberNickname() {
        return memberNickname;
    }

    public void setMemberNickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }

    public String getMemberResourceUrl() {
        return memberResourceUrl;
    }

    public void setMemberResourceUrl(String memberResourceUrl) {
        this.memberResourceUrl = memberResourceUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Picks the id by type. With type set and isUseRealId true it returns the inherited id,
     * otherwise contentId. Example: inherited id 42 and contentId 7 give 42 for ACTIVITY, 7 for
     * NEWS, and 7 when type is null. getRelatedContentById depends on this choice.
     */
    @Override
    public int getId() {
        if (getType() != null && getType().isUseRealId())
            return super.getId();
        else
            return getContentId();
    }

    /**
     * Same value as getRealId and getCId: the inherited id with no type-based switch.
     */
    public int getSuperId() {
        return super.getId();
    }

    /**
     * Count id for this item: countId for special content, contentId for everything else; the
     * inherited id is never used here.
     */
    @Override
    public int getCountID() {
        if (isSpecialContent())
            return getCountId();
        else
            return getContentId();
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    private String linkUrl;

    /**
     * Raw inherited id, used by toTop so the Top id does not depend on the type.
     */
    public int getRealId() {
        return super.getId();
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private int imgCount;

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    private int imgSize;

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRelatedVideoPlayUrl() {
        return relatedVideoPlayUrl;
    }

    public void setRelatedVideoPlayUrl(String relatedVideoPlayUrl) {
        this.relatedVideoPlayUrl = relatedVideoPlayUrl;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Image list for image-and-text live content, read by getImgTextPicture.
     */
    private List<Image> imageTextPictureList;//图文直播图片集合

    public List<Image> getImageTextPictureList() {
        return imageTextPictureList;
    }

    public void setImageTextPictureList(List<Image> imageTextPictureList) {
        this.imageTextPictureList = imageTextPictureList;
    }

    /**
     * Applies the same bounds rules as getImgUrl(int) to the image-text picture list: null for a
     * null or empty list or any position outside 0 to size-1.
     */
    public String getImgTextPicture(int position) {
        if (getImageTextPictureList() != null && !getImageTextPictureList().isEmpty() && getImageTextPictureList().size() > position && position >= 0)
            return getImageTextPictureList().get(position).getImgUrl();
        else
            return null;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<Vote> getVotes() {
        return votes;
    }

    public void setVotes(List<Vote> votes) {
        this.votes = votes;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    private Survey survey;

    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }

    /**
     * A null or empty id returns null before any scan. Otherwise the top comments are scanned in
     * order and the first whose id equals the argument is returned, so later duplicates are never
     * reached. A null list or no match also gives null.
     */
    public Comment getCommentById(String id) {
        if (TextUtils.isEmpty(id))
            return null;
        List<Comment> comments = getTopComments();
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                Comment comment = comments.get(i);
                if (id.equals(comment.getId())) {
                    return comment;
                }
            }
        }
        return null;
    }

    public List<Comment> getTopComments() {
        return topComments;
    }

    public void setTopComments(List<Comment> topComments) {
        this.topComments = topComments;
    }

    /**
     * Linear scan that returns the first related item whose getId equals id. Each item's getId
     * depends on its own type, so the argument must be the inherited id for real-id types and
     * contentId for the rest. A null list or no match gives null.
     */
    public Content getRelatedContentById(int id) {
        if (relatedContents != null) {
            for (int i = 0; i < relatedContents.size(); i++) {
                Content relatedContent = relatedContents.get(i);
                if (relatedContent.getId() == id) {
                    return relatedContent;
                }
            }
        }
        return null;
    }

    public List<Content> getRelatedContents() {
        return relatedContents;
    }

    public void setRelatedContents(List<Content> relatedContents) {
        this.relatedContents = relatedContents;
    }

    /**
     * Returns the stored int code, not type.value(); the two agree except when an unknown code was
     * set, which keeps the raw number while type becomes NEWS.
     */
    @Override
    public int getContentType() {
        return contentType;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public Type getType() {
        return type;
    }

    /**
     * Sets both the enum and its int code; type.value() is called on the argument, so it must not
     * be null.
     */
    public void setType(Type type) {
        this.type = type;
        this.contentType = type.value();
    }

    /**
     * Stores the raw code and maps it through Type.valueOf, which never returns null. Example:
     * setType(14) leaves contentType 14 with type NEWS, and setType(0) gives NEWS too.
     */
    public void setType(int type) {
        this.contentType = type;
        this.type = Type.valueOf(type);
    }

    /**
     * Same effect as setType(int), exposed as the BaseContent override so code using the base type
     * keeps code and enum in step.
     */
    @Override
    public void setContentType(int type) {
        this.contentType = type;
        this.type = Type.valueOf(type);
    }

    /**
     * With a null type the view is not touched at all, not even hidden. Otherwise the tag shows
     * the type label only when the icon id is positive and the type is not NEWS; every Type entry
     * shares one drawable, so in practice NEWS, and any unknown code mapped to NEWS, is what hides
     * it.
     */
    public void setIconType(TextView contentTypeView) {
        Type type = getType();
        if (type != null) {
            if (type.getIconResId() > 0 && type != Type.NEWS) {
                contentTypeView.setText(type.label());
                contentTypeView.setBackgroundResource(type.getIconResId());
                contentTypeView.setTextColor(type.getColorResId());
                // Resolves the colour resource to a colour value through the application context
                // from xUtils' x.app(). Resources.getColor(int) is deprecated, which the
                // class-level SuppressWarnings covers.
                contentTypeView.setTextColor(x.app().getResources().getColor(type.getColorResId()));
                contentTypeView.setVisibility(View.VISIBLE);
            } else {
                contentTypeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same show and hide rule as setIconType, but it ignores the type's own drawable and colour
     * and uses a fixed red shape with the main colour for the text.
     */
    public void setIconTypeWhite(TextView contentTypeView) {
        Type type = getType();
        if (type != null) {
            if (type.getIconResId() > 0 && type != Type.NEWS) {
                contentTypeView.setText(type.label());
                contentTypeView.setBackgroundResource(R.drawable.shape_icon_type_red);
                contentTypeView.setTextColor(x.app().getResources().getColor(R.color.main_color));
                contentTypeView.setVisibility(View.VISIBLE);
            } else {
                contentTypeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same show and hide rule again. The background is grey when GrayUitls reports the grey theme
     * and red otherwise, and the text colour is left as the layout defines it.
     */
    public void setIconRedTagType(TextView contentTypeView) {
        Type type = getType();
        if (type != null) {
            if (type.getIconResId() > 0 && type != Type.NEWS) {
                contentTypeView.setText(type.label());

                if (GrayUitls.isThemeGrey())
                    contentTypeView.setBackgroundResource(R.drawable.shape_round_corner_gery);
                else
                    contentTypeView.setBackgroundResource(R.drawable.shape_round_corner_red);
                contentTypeView.setVisibility(View.VISIBLE);
            } else {
                contentTypeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps server int codes to a label, a flag that makes getId use the inherited id, and the icon
     * drawable and colour for the type tag. Codes 14, 15, 17 and anything outside 1 to 20 have no
     * entry and resolve to NEWS through valueOf(int).
     */
    public static enum Type implements Serializable {
        ACTIVITY(1, "活动", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        LOTTERY(2, "抽奖", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        VOTE(3, "投票", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        LIVEROOM(4, "直播", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        NEWS(5, "新闻", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        GALLERY(6, "图集", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        SPECIAL(7, "专题", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        AD(8, "广告", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        VIDEO(9, "视频", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        SURVEY(10, "问卷", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        AUDIO(11, "音频", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        EXPLICIKLINK(12, "外链", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        SPECIAL_COLUMN(13, "专栏", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),

        /**
         * Code 16 follows 13 directly; 14 and 15 have no entry.
         */
        BAO_LIAO(16, "报料", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        /**
         * Three shop entries share the same label and flags and differ only in code, so any code
         * 18 to 20 shows the same tag.
         */
        SHOP_PRODUCT(18,"商品",true,R.drawable.shape_icon_type_base,R.color.icon_type_color),
        SHOP_CLOUNM(19,"商品",true,R.drawable.shape_icon_type_base,R.color.icon_type_color),
        SHOP_MIANHOME(20,"商品",true,R.drawable.shape_icon_type_base,R.color.icon_type_color)

        ;

        private int value;
        private String label;
        private boolean isUseRealId = false;
        private int iconResId;
        private int colorResId;

        /**
         * Every entry passes all five values, so the false initializer on isUseRealId is always
         * replaced by the constructor argument.
         */
        Type(int value, String label, boolean isUseRealId, int iconResId, int colorResId) {
            this.value = value;
            this.label = label;
            this.isUseRealId = isUseRealId;
            this.iconResId = iconResId;
            this.colorResId = colorResId;
        }

        public int value() {
            return value;
        }

        public String label() {
            return label;
        }

        public boolean isUseRealId() {
            return isUseRealId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getColorResId() {
            return colorResId;
        }

        /**
         * Prints only code and label; the real-id flag and the resource ids are left out.
         */
        @Override
        public String toString() {
            return "Type{" +
                    "value=" + value +
                    ", label='" + label + '\'' +
                    '}';
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup. Codes 1 to 13, 16 and
         * 18 to 20 map to their entries, and every other value, including 0, negatives, 14, 15 and
         * 17, falls to NEWS, so the result is never null. Example: valueOf(17) gives NEWS.
         */
        public static Type valueOf(int value) {
            switch (value) {
                case 1:
                    return ACTIVITY;
                case 2:
                    return LOTTERY;
                case 3:
                    return VOTE;
                case 4:
                    return LIVEROOM;
                case 5:
                    return NEWS;
                case 6:
                    return GALLERY;
                case 7:
                    return SPECIAL;
                case 8:
                    return AD;
                case 9:
                    return VIDEO;
                case 10:
                    return SURVEY;
                case 11:
                    return AUDIO;
                case 12:
                    return EXPLICIKLINK;
                case 13:
                    return SPECIAL_COLUMN;
                case 16:
                    return BAO_LIAO;

                case 18:
                    return SHOP_PRODUCT;
                case 19:
                    return SHOP_CLOUNM;
                case 20:
                    return SHOP_MIANHOME;
                default:
                    return NEWS;
            }
        }
    }

    /**
     * Raw JSON string kept with the item; nothing in this class parses it.
     */
    private String rootJson;

    public String getRootJson() {
        return rootJson;
    }

    public void setRootJson(String rootJson) {
        this.rootJson = rootJson;
    }

    /**
     * Drives two derived values: getCountID switches to countId, and getFromFlag reports 1, when
     * this is true.
     */
    private boolean isSpecialContent;

    public boolean isSpecialContent() {
        return isSpecialContent;
    }

    public void setIsSpecialContent(boolean specialContent) {
        isSpecialContent = specialContent;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPartCount() {
        return partCount;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    /**
     * Exact match only. The combined value "WeChat,Alipay" is matched by isBothPay alone, so for
     * it both isWeChatPay and isAlipay return false; the order "Alipay,WeChat" matches none of the
     * three.
     */
    public boolean isWeChatPay() {
        if (payType.equals("WeChat")) {
            return true;
        }
        return false;
    }

    public boolean isAlipay() {
        if (payType.equals("Alipay")) {
            return true;
        }
        return false;
    }

    public boolean isBothPay() {
        if (payType.equals("WeChat,Alipay")) {
            return true;
        }
        return false;
    }

    public static final int statusNotStart = 1;//未开始
    public static final int statusLive = 2;//直播中
    public static final int statusComplete = 3;//直播完成
    public static final int statusReview = 4;//回顾中

    /**
     * Each live-status check compares status with one constant, so at most one of the four is
     * true, and none is for 0 or a value above 4.
     */
    public boolean iSLiveNotStart() {
        return status == statusNotStart;
    }

    public boolean iSLivePlay() {
        return status == statusLive;
    }

    public boolean iSLiveComplete() {
        return status == statusComplete;
    }

    public boolean iSLiveReView() {
        return status == statusReview;
    }


    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    private String startDate;

    public String getAwardRule() {
        return awardRule;
    }

    public void setAwardRule(String awardRule) {
        this.awardRule = awardRule;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private String endDate;

    public int getRaffleType() {
        return raffleType;
    }

    public void setRaffleType(int raffleType) {
        this.raffleType = raffleType;
    }

    public int getRaffleForm() {
        return raffleForm;
    }

    public void setRaffleForm(int raffleForm) {
        this.raffleForm = raffleForm;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public int getNodeUserId() {
        return nodeUserId;
    }

    public void setNodeUserId(int nodeUserId) {
        this.nodeUserId = nodeUserId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getBackgroundMusicId() {
        return backgroundMusicId;
    }

    public void setBackgroundMusicId(int backgroundMusicId) {
        this.backgroundMusicId = backgroundMusicId;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getSurplusTimes() {
        return surplusTimes;
    }

    public void setSurplusTimes(int surplusTimes) {
        this.surplusTimes = surplusTimes;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }


    /**
     * Static null-safe emptiness test for a content list; true only for a non-null list with at
     * least one element.
     */
    public static boolean notNullContent(List<Content> list) {
        return list != null && list.size() > 0;
    }


    public List<Segment> getSegments() {
        return segments;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    /**
     * True only for a non-null, non-empty segment list; callers can use it to avoid checking
     * getSegments for null.
     */
    public boolean hasSegments() {
        return segments != null && segments.size() > 0;
    }

    private List<Content> mBackersList;


    public List<Content> getmBackersList() {
        return mBackersList;
    }

    public void setmBackersList(List<Content> mBackersList) {
        this.mBackersList = mBackersList;
    }

    /**
     * Ids and chance count for raffles and votes linked to this item; stored as given and not
     * cross-checked here.
     */
    private int relatedRaffleChance;
    private boolean isDraw;
    private int relatedVoteId;
    private int relatedVoteRaffleId;
    private int relatedRaffleId;

    public int getRelatedRaffleChance() {
        return relatedRaffleChance;
    }

    public void setRelatedRaffleChance(int relatedRaffleChance) {
        this.relatedRaffleChance = relatedRaffleChance;
    }

    public int getRelatedVoteId() {
        return relatedVoteId;
    }

    public void setRelatedVoteId(int relatedVoteId) {
        this.relatedVoteId = relatedVoteId;
    }

    public int getRelatedVoteRaffleId() {
        return relatedVoteRaffleId;
    }

    public void setRelatedVoteRaffleId(int relatedVoteRaffleId) {
        this.relatedVoteRaffleId = relatedVoteRaffleId;
    }

    public int getRelatedRaffleId() {
        return relatedRaffleId;
    }

    public void setRelatedRaffleId(int relatedRaffleId) {
        this.relatedRaffleId = relatedRaffleId;
    }


    public TemplateStyle getTemplateStyle() {
        return templateStyle;
    }

    public void setTemplateStyle(TemplateStyle templateStyle) {
        this.templateStyle = templateStyle;
    }


    public boolean isDraw() {
        return isDraw;
    }

    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
    }

    private String mainbodyName;

    public String getMainbodyName() {
        return mainbodyName;
    }

    public void setMainbodyName(String mainbodyName) {
        this.mainbodyName = mainbodyName;
    }

    public List<Content> getClassifyContents() {
        return classifyContents;
    }

    public void setClassifyContents(List<Content> classifyContents) {
        this.classifyContents = classifyContents;
    }

    private int focusPictureId;
    private String focusPicUrl;

    public int getFocusPictureId() {
        return focusPictureId;
    }

    public void setFocusPictureId(int focusPictureId) {
        this.focusPictureId = focusPictureId;
    }

    public String getFocusPicUrl() {
        return focusPicUrl;
    }

    public void setFocusPicUrl(String focusPicUrl) {
        this.focusPicUrl = focusPicUrl;
    }


    public int getInvolvementNumber() {
        return involvementNumber;
    }

    public void setInvolvementNumber(int involvementNumber) {
        this.involvementNumber = involvementNumber;
    }

    private int involvementNumber;

    private boolean isMultiagent;

    public boolean isMultiagent() {
        return isMultiagent;
    }

    public void setIsMultiagent(boolean isMultiagent) {
        this.isMultiagent = isMultiagent;
    }


    private boolean isSubmitDraw;//是否显示提交抽奖
    private int relatedSubmitDrawid;
    private String relatedSubmitDrawName;
    private int submitRaffleType;

    public boolean isSubmitDraw() {
        return isSubmitDraw;
    }

    public void setIsSubmitDraw(boolean isSubmitDraw) {
        this.isSubmitDraw = isSubmitDraw;
    }

    public int getRelatedSubmitDrawid() {
        return relatedSubmitDrawid;
    }

    public void setRelatedSubmitDrawid(int relatedSubmitDrawid) {
        this.relatedSubmitDrawid = relatedSubmitDrawid;
    }

    public String getRelatedSubmitDrawName() {
        return relatedSubmitDrawName;
    }

    public void setRelatedSubmitDrawName(String relatedSubmitDrawName) {
        this.relatedSubmitDrawName = relatedSubmitDrawName;
    }

    public int getSubmitRaffleType() {
        return submitRaffleType;
    }

    public void setSubmitRaffleType(int submitRaffleType) {
        this.submitRaffleType = submitRaffleType;
    }

    //问卷

    private boolean isGrade;
    /**
     * Grading flags, a minimum grade for a draw and the linked grade draw's id, name and raffle
     * type; stored as given, with no check that the grade reaches drawMingrade.
     */
    private boolean isGradeDraw;
    private int drawMingrade;
    private int relatedGradeDrawid;
    private String relatedGradeDrawName;
    private int gradeRaffleType;

    public boolean isGrade() {
        return isGrade;
    }

    public void setIsGrade(boolean isGrade) {
        this.isGrade = isGrade;
    }

    public boolean isGradeDraw() {
        return isGradeDraw;
    }

    public void setIsGradeDraw(boolean isGradeDraw) {
        this.isGradeDraw = isGradeDraw;
    }

    public int getDrawMingrade() {
        return drawMingrade;
    }

    public void setDrawMingrade(int drawMingrade) {
        this.drawMingrade = drawMingrade;
    }

    public int getRelatedGradeDrawid() {
        return relatedGradeDrawid;
    }

    public void setRelatedGradeDrawid(int relatedGradeDrawid) {
        this.relatedGradeDrawid = relatedGradeDrawid;
    }

    public String getRelatedGradeDrawName() {
        return relatedGradeDrawName;
    }

    public void setRelatedGradeDrawName(String relatedGradeDrawName) {
        this.relatedGradeDrawName = relatedGradeDrawName;
    }

    public int getGradeRaffleType() {
        return gradeRaffleType;
    }

    public void setGradeRaffleType(int gradeRaffleType) {
        this.gradeRaffleType = gradeRaffleType;
    }

    private boolean isSubmittedAnswer;

    public boolean isSubmittedAnswer() {
        return isSubmittedAnswer;
    }

    public void setIsSubmittedAnswer(boolean isSubmittedAnswer) {
        this.isSubmittedAnswer = isSubmittedAnswer;
    }

    private boolean isdefult;

    public boolean isdefult() {
        return isdefult;
    }

    public void setIsdefult(boolean isdefult) {
        this.isdefult = isdefult;
    }

    private int questionnaireId;

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    private boolean supportPicture;

    public boolean isSupportPicture() {
        return supportPicture;
    }

    public void setSupportPicture(boolean supportPicture) {
        this.supportPicture = supportPicture;
    }


    private boolean isAnswer;//是否为理财知识问答


    public boolean isAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getMostOptions() {
        return mostOptions;
    }

    public void setMostOptions(int mostOptions) {
        this.mostOptions = mostOptions;
    }

    /**
     * Word-count bounds, data resource, score and filling fields; no check here that minWordcount
     * stays below maxWordcount.
     */
    private int maxWordcount;
    private int minWordcount;
    private int dataResourceid;
    private String dataPath;
    private int score;
    private String fillingTitle;
    private String fillingJson;
    private String questChar;
    private int anwserNum;

    public int getMaxWordcount() {
        return maxWordcount;
    }

    public void setMaxWordcount(int maxWordcount) {
        this.maxWordcount = maxWordcount;
    }

    public int getMinWordcount() {
        return minWordcount;
    }

    public void setMinWordcount(int minWordcount) {
        this.minWordcount = minWordcount;
    }

    public int getDataResourceid() {
        return dataResourceid;
    }

    public void setDataResourceid(int dataResourceid) {
        this.dataResourceid = dataResourceid;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFillingTitle() {
        return fillingTitle;
    }

    public void setFillingTitle(String fillingTitle) {
        this.fillingTitle = fillingTitle;
    }

    public String getFillingJson() {
        return fillingJson;
    }

    public void setFillingJson(String fillingJson) {
        this.fillingJson = fillingJson;
    }

    public String getQuestChar() {
        return questChar;
    }

    public void setQuestChar(String questChar) {
        this.questChar = questChar;
    }

    public int getAnwserNum() {
        return anwserNum;
    }

    public void setAnwserNum(int anwserNum) {
        this.anwserNum = anwserNum;
    }


    private boolean isMemberInfo;

    public boolean isMemberInfo() {
        return isMemberInfo;
    }

    public void setIsMemberInfo(boolean isMemberInfo) {
        this.isMemberInfo = isMemberInfo;
    }

    private int questionAnswerId;

    public int getQuestionAnswerId() {
        return questionAnswerId;
    }

    public void setQuestionAnswerId(int questionAnswerId) {
        this.questionAnswerId = questionAnswerId;
    }

    private int raffleId;

    public int getRaffleId() {
        return raffleId;
    }

    public void setRaffleId(int raffleId) {
        this.raffleId = raffleId;
    }

    private boolean isDrawRaffle;

    public boolean isDrawRaffle() {
        return isDrawRaffle;
    }

    public void setIsDrawRaffle(boolean isDrawRaffle) {
        this.isDrawRaffle = isDrawRaffle;
    }

    /**
     * Member-form flags kept as ints defaulting to 0; no boolean view of them is provided in this
     * class.
     */
    private int isMemberName = 0;
    private int isMemberPhone = 0;
    private int isOrganization = 0;
    private int isDepartment = 0;

    public int getIsMemberName() {
        return isMemberName;
    }

    public void setIsMemberName(int isMemberName) {
        this.isMemberName = isMemberName;
    }

    public int getIsMemberPhone() {
        return isMemberPhone;
    }

    public void setIsMemberPhone(int isMemberPhone) {
        this.isMemberPhone = isMemberPhone;
    }

    public int getIsOrganization() {
        return isOrganization;
    }

    public void setIsOrganization(int isOrganization) {
        this.isOrganization = isOrganization;
    }

    public int getIsDepartment() {
        return isDepartment;
    }

    public void setIsDepartment(int isDepartment) {
        this.isDepartment = isDepartment;
    }

    public int getIsOrganizationCode() {
        return isOrganizationCode;
    }

    public void setIsOrganizationCode(int isOrganizationCode) {
        this.isOrganizationCode = isOrganizationCode;
    }

    private int isOrganizationCode = 0;


    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getLottery_type() {
        return lottery_type;
    }

    public void setLottery_type(int lottery_type) {
        this.lottery_type = lottery_type;
    }


    /**
     * Returns false whenever involvementNumber is 0, whatever the participant count. Otherwise it
     * is true once participants reach or pass that number. Example: 100 and 100 gives true, 100
     * and 99 gives false, 0 and 500 gives false.
     */
    public boolean IsFlagInvolvement() {
        if (getInvolvementNumber() == 0) {
            return false;
        }
        if (getInvolvementNumber() <= getParticipantsNumber()) {
            return true;
        }
        return false;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Public field defaulting to true; the setter's name is setIsAllowComment, not
     * setAllowComment.
     */
    public boolean allowComment = true;//默认为true
    private int essType;//日读精华 1：推荐
    private int essID;
    private boolean isEssContent;//是否是精华

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setIsAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public boolean isEssContent() {
        return isEssContent;
    }

    public void setIsEssContent(boolean isEssContent) {
        this.isEssContent = isEssContent;
    }

    public int getEssType() {
        return essType;
    }

    public void setEssType(int essType) {
        this.essType = essType;
    }

    public int getEssID() {
        return essID;
    }

    public void setEssID(int essID) {
        this.essID = essID;
    }

    private int isOriginal;

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    /**
     * True only for the value 1; the default 0 and any other number give false.
     */
    public boolean IsOriginal() {
        return getIsOriginal() == 1 ? true : false;
    }

    public boolean isSet_playing() {
        return set_playing;
    }

    public void setSet_playing(boolean set_playing) {
        this.set_playing = set_playing;
    }

    private boolean set_playing;


    public boolean isSelfChannelOrNot() {
        return selfChannelOrNot;
    }

    public void setSelfChannelOrNot(boolean selfChannelOrNot) {
        this.selfChannelOrNot = selfChannelOrNot;
    }

    private boolean selfChannelOrNot;

    /**
     * Backed by a field spelled isubscribe; the accessor pair is isSubscribe and setIsSubscribe.
     */
    public boolean isSubscribe() {
        return isubscribe;
    }

    public void setIsSubscribe(boolean isubscribe) {
        this.isubscribe = isubscribe;
    }

    private boolean isubscribe;

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    private int subscribeNum;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    private int columnId;


    /**
     * Read by getFromFlag, where it counts only when isSpecialContent is false.
     */
    private boolean isMediaContent;

    public void setIsMediaContent(boolean isMediaContent) {
        this.isMediaContent = isMediaContent;
    }

    public boolean IsMediaContent() {
        return isMediaContent;
    }


    /**
     * getFromFlag overwrites this field whenever the item is special or media, so a value from
     * setFromFlag survives only for items that are neither.
     */
    private int fromFlag = 0;//来源标记：0默认，1专题，2自媒体

    /**
     * Special content takes precedence: special gives 1 even when isMediaContent is also true,
     * media alone gives 2, and otherwise the stored value is returned unchanged. The chosen 1 or 2
     * is written back into the field.
     */
    public int getFromFlag() {
        if (isSpecialContent()) {
            fromFlag = 1;
        } else if (IsMediaContent()) {
            fromFlag = 2;
        }
        return fromFlag;
    }

    public void setFromFlag(int fromFlag) {
        this.fromFlag = fromFlag;
    }


    private List<Content> mselfMediaList;

    public List<Content> getMselfMediaList() {
        return mselfMediaList;
    }

    public void setMselfMediaList(List<Content> mselfMediaList) {
        this.mselfMediaList = mselfMediaList;
    }

    private String myScore;

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    private String myMessageNum;

    public String getMyMessageNum() {
        return myMessageNum;
    }

    public void setMyMessageNum(String myMessageNum) {
        this.myMessageNum = myMessageNum;
    }

    private boolean isSubShowView = false;

    public boolean isSubShowView() {
        return isSubShowView;
    }

    public void setSubShowView(boolean subShowView) {
        isSubShowView = subShowView;
    }

    private int activityId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }


    private int selfChannelId;

    public int getSelfChannelId() {
        return selfChannelId;
    }

    public void setSelfChannelId(int selfChannelId) {
        this.selfChannelId = selfChannelId;
    }


    private String selfChannelName;

    public String getSelfChannelName() {
        return selfChannelName;
    }

    public void setSelfChannelName(String selfChannelName) {
        this.selfChannelName = selfChannelName;
    }


    private String lconImagePath;

    public String getLconImagePath() {
        return lconImagePath;
    }

    public void setLconImagePath(String lconImagePath) {
        this.lconImagePath = lconImagePath;
    }


    /**
     * A nested Content carried along with this item, held by reference; the getter returns that
     * same object.
     */
    private Content contentM;

    public Content getContentM() {
        return contentM;
    }

    public void setContentM(Content contentM) {
        this.contentM = contentM;
    }


    private boolean isLiveRoom;

    public boolean isLiveRoom() {
        return isLiveRoom;
    }

    public void setLiveRoom(boolean liveRoom) {
        isLiveRoom = liveRoom;
    }


    private boolean isMyShow;

    public boolean isMyShow() {
        return isMyShow;
    }

    public void setMyShow(boolean myShow) {
        isMyShow = myShow;
    }


    private VideoADInfo mVideoADInfo;

    public VideoADInfo getmVideoADInfo() {
        return mVideoADInfo;
    }

    public void setmVideoADInfo(VideoADInfo videoADInfo) {
        this.mVideoADInfo = videoADInfo;
    }


    public int getCommodity() {
        return commodity;
    }

    public void setCommodity(int commodity) {
        this.commodity = commodity;
    }

    private boolean isQuestionBank;

    public boolean isQuestionBank() {
        return isQuestionBank;
    }

    public void setIsQuestionBank(boolean questionBank) {
        isQuestionBank = questionBank;
    }


    private String acceptPrizeRule;

    public String getAcceptPrizeRule() {
        return acceptPrizeRule;
    }

    public void setAcceptPrizeRule(String acceptPrizeRule) {
        this.acceptPrizeRule = acceptPrizeRule;
    }

    private int leftDayTimes;

    public int getLeftDayTimes() {
        return leftDayTimes;
    }

    public void setLeftDayTimes(int leftDayTimes) {
        this.leftDayTimes = leftDayTimes;
    }

    private List<AdBanner> adBannerList;

    public List<AdBanner> getAdBannerList() {
        return adBannerList;
    }

    public void setAdBannerList(List<AdBanner> adBannerList) {
        this.adBannerList = adBannerList;
    }


    /**
     * Capitalised field behind getPlayCountLook and setPlayCountLook; kept apart from playCount,
     * which has its own accessors.
     */
    private int PlayCountLook;//播放量
    private int isGiftCard;//是否为贵宾卡领取（0显示， 1不显示）
    private boolean isColorfurFlag = false;//异形卡片

    /**
     * Reads the isShowView field and is true only for exactly 1.
     */
    public boolean isShowViewLook() {//是否显示播放量(点击聚合) 1显示 0 不显示
        return getIsShowView() == 1;
    }

    public int getIsShowView() {
        return isShowView;
    }

    public void setIsShowView(int isShowView) {
        this.isShowView = isShowView;
    }

    public int getPlayCountLook() {
        return PlayCountLook;
    }

    public void setPlayCountLook(int playCountLook) {
        PlayCountLook = playCountLook;
    }

    public int getIsGiftCard() {
        return isGiftCard;
    }

    public void setIsGiftCard(int isGiftCard) {
        this.isGiftCard = isGiftCard;
    }

    /**
     * True only when the gift-card flag is exactly 1; the default 0 gives false.
     */
    public boolean isGiftCardBoolean() {
        return getIsGiftCard() == 1;
    }

    /**
     * Declared here but used by getSiteId and setSiteId near the top of the class.
     */
    private String siteId;
    private String linkStr;//外链

    public String getLinkStr() {
        return linkStr;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }

    /**
     * Tests its argument, not the isShowView field, so isTrueShowView(getIsShowView()) gives the
     * same answer as isShowViewLook(); only the value 1 is true.
     */
    public boolean isTrueShowView(int IsShowView) {
        return IsShowView == 1 ? true : false;
    }
}
