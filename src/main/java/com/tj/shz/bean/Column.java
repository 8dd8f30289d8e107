/*
 * A serializable column (category) bean that xUtils maps to the table "Column". Only fields
 * carrying the column annotation are stored; localProvince, childColumns, contents, style,
 * templateStyle and the other unannotated fields exist only in memory. Sorting uses compareTo on
 * the sort value. getType derives the kind from contentType through getEnmuType, while
 * getHistoryType and the deprecated isXType checks read the stored type field, so the two can
 * disagree. syncData copies subscription state and sort order from a newer copy of the same
 * column.
 */
package com.tj.shz.bean;

import com.tj.shz.styletype.TemplateStyle;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Table;

@Table(name = "Column")
public class Column implements Comparable<Column>, Serializable {

    /**
     * Fixed ids follow; the negative ones denote built-in home and RFB entries, which keeps them
     * apart from the positive media ids below.
     */
    public static final int BASE_TYPE_RFB = 1;

    public static final int BASE_TYPE_YSZ = 2;

    public static final int BASE_TYPE_LIFE = 3;

    public static final int ColunmHome_QLY = -10;

    public static final int ColunmHome_ZYFW = -8;
    public static final int ColunmHome_WSZ = -9;
    public static final int ColunmHome_Wshow = -7;
    public static final int ColunmRFB_SZH = -5;
    public static final int ColunmRFB_DuBao = -6;
    public static final int ColunmHome_VR = -11;

    public static final int ColunmRFB_live = -2;
    public static final int ColunmRFB_Video = -3;
    public static final int ColunmRFB_Audio = -4;
    public static final int ColunmMedia_New = 1;//新闻
    public static final int ColunmMedia_Rank = 2;//排行
    public static final int ColunmMedia_SubMy = 3;//订阅

    /**
     * Style codes; -1 is the normal style, and 1 to 9 pick special layouts.
     */
    public static final int style_code0 = -1;//正常
    public static final int style_code_1 = 1;//1专题
    public static final int style_code_2 = 2;//2两列
    public static final int style_code_3 = 3;//3三列
    public static final int style_code_4 = 4;//4图片
    public static final int style_code_5 = 5;//5视频
    public static final int style_code_6 = 6;//6图组
    public static final int style_code_7 = 7;//7rss
    public static final int style_code_8 = 8;//8直播
    public static final int style_code_9 = 9;//9在线直播，广播电视合为一种

    public enum Type {
        NEWS, // 新闻
        VIDEO, // 视频
        LIVE, // 直播
        RADIO,
        LIVEROOM, //VR直播
        GALLERY,  //图片
        GROUPBUY,
        SELLER,
        SURVEY,  //投票
        AUDIO,   //音频
        POLITICS, //政务
        WCZACTIVITY //乌采什报名活动
    }

    /**
     * The server-side id; the database key is _id.
     */
    @org.xutils.db.annotation.Column(name = "id")
    private int id;
    @org.xutils.db.annotation.Column(name = "name")
    private String name;
    @org.xutils.db.annotation.Column(name = "useLocation")
    private String useLocation;  // 位置栏目
    @org.xutils.db.annotation.Column(name = "type")
    private Type type;  // 栏目类型
    @org.xutils.db.annotation.Column(name = "isDefaultSubscribe")
    private boolean isDefaultSubscribe; // 是否默认订阅
    private String localProvince; //本地化信息

    private String localCity;
    private String localCounty;
    @org.xutils.db.annotation.Column(name = "subscribed")
    private Integer subscribed; // 地方订阅状态值 0,1,2
    @org.xutils.db.annotation.Column(name = "tag")
    private Integer tag; // 标志位

    @org.xutils.db.annotation.Column(name = "contentType")
    private int contentType;
    @org.xutils.db.annotation.Column(name = "existSubcolumn")
    private boolean existSubcolumn;
    /**
     * Not persisted, so after loading from the database this list and contents stay null until
     * filled again.
     */
    private List<Column> childColumns; //子栏目
    private List<Content> contents; //栏目内容
    private String column_img;
    @org.xutils.db.annotation.Column(name = "parentId")
    private int parentId;//专题子栏目

    /**
     * Primary key of the table (isId).
     */
    @org.xutils.db.annotation.Column(name = "_id", isId = true)
    private int _id; // 数据库id 唯一

    @org.xutils.db.annotation.Column(name = "isUserSubscribe")
    private boolean isUserSubscribe; // 是否是用户订阅的

    @org.xutils.db.annotation.Column(name = "nodeCode")
    private String nodeCode; // 本地加载数据是有用的，在菜单配置中

    @org.xutils.db.annotation.Column(name = "sort")
    private int sort; //排序

    private int style;
    private String shareUrl;
    private String descrition;
    /**
     * Defaults to 1 when unset and is not persisted.
     */
    private int audiovideoType=1;
    private TemplateStyle templateStyle;
    @org.xutils.db.annotation.Column(name = "homePageChannel")
    private int homePageChannel;//跳转轮盘，最新，热点等

    @Override
    public int compareTo(Column another) {
        // Ascending by sort: sort 3 against sort 5 gives -2, so 3 comes first; equal sorts compare
        // as 0. The difference must fit in an int.
        return this.getSort()-another.getSort();
    }

    public String getColumn_img() {
        return column_img;
    }

    public void setColumn_img(String column_img) {
        this.column_img = column_img;
    }

    public boolean isExistSubcolumn() {
        return existSubcolumn;
    }

    public void setExistSubcolumn(boolean existSubcolumn) {
        this.existSubcolumn = existSubcolumn;
    }

    public List<Column> getChildColumns() {
        return childColumns;
    }

    public void setChildColumns(List<Column> childColumns) {
        this.childColumns = childColumns;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseLocation() {
        return useLocation;
    }

    public void setUseLocation(String useLocation) {
        this.useLocation = useLocation;
    }

    public Type getType() {
        // Derived each call from contentType, for example contentType 9 gives VIDEO and an
        // unmapped value such as 3 gives NEWS.
        return getEnmuType(contentType);
    }

    public Type getHistoryType() {
        // Returns the stored field, which is null if setType was never called and no value was
        // loaded from the database.
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Deprecated
    public boolean isDefaultSubscribe() {
        return isDefaultSubscribe;
    }

    @Deprecated
    public void setIsDefaultSubscribe(boolean isDefaultSubscribe) {
        this.isDefaultSubscribe = isDefaultSubscribe;
    }


    public String getLocalProvince() {
        return localProvince;
    }

    public void setLocalProvince(String localProvince) {
        this.localProvince = localProvince;
    }

    public String getLocalCity() {
        return localCity;
    }

    public void setLocalCity(String localCity) {
        this.localCity = localCity;
    }

    public String getLocalCounty() {
        return localCounty;
    }

    public void setLocalCounty(String localCounty) {
        this.localCounty = localCounty;
    }

    public Integer getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Integer subscribed) {
        this.subscribed = subscribed;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    @Deprecated
    public boolean isNewsType() {
        // Reads the stored type, not contentType, so it can disagree with getType() == Type.NEWS.
        return type == Type.NEWS;
    }

    @Deprecated
    public boolean isLiveType() {
        return type == Type.LIVE;
    }

    @Deprecated
    public boolean isAudioType() {
        return type == Type.AUDIO;
    }

    @Deprecated
    public boolean isRadioType() {
        return type == Type.RADIO;
    }

    @Deprecated
    public boolean isLiveRoomType() {
        return type == Type.LIVEROOM;
    }
    @Deprecated
    public boolean isVideoType() {
        return type == Type.VIDEO;
    }
    @Deprecated
    public boolean isGalleryType() {
        return type == Type.GALLERY;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @Deprecated
    public boolean isUserSubscribe() {
        return isUserSubscribe;
    }

    @Deprecated
    public void setIsUserSubscribe(boolean isUserSubscribe) {
        this.isUserSubscribe = isUserSubscribe;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /****
     * 同步订阅相关数据
     *
     * @param newInfo
     */
    public void syncData(Column newInfo) {
        // A null argument leaves this column unchanged.
        if (newInfo != null) {
            boolean stateNew = newInfo.isUserSubscribe();
            // Only a user-subscribed newer copy overwrites the default flag and sets subscribed to
            // 2; otherwise both keep their old values while isUserSubscribe becomes false.
            if (stateNew) {
                setIsDefaultSubscribe(newInfo.isDefaultSubscribe());
                setSubscribed(2);
            }
            setIsUserSubscribe(stateNew);
            // Sort order is always taken from the newer copy.
            setSort(newInfo.getSort());
        }
    }

    public TemplateStyle getTemplateStyle() {
        return templateStyle;
    }

    public void setTemplateStyle(TemplateStyle templateStyle) {
        this.templateStyle = templateStyle;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public Type getEnmuType(int contentType) {
        // Maps contentType 0, 6, 9, 11 and 15 to NEWS, GALLERY, VIDEO, AUDIO and POLITICS; every
        // other value falls back to NEWS, so 5 of the 12 Type values are reachable. Only the
        // parameter is used, not this object's fields.
        switch (contentType) {
            case 0:
                return Type.NEWS;
            case 6:
                return Type.GALLERY;
            case 9:
                return Type.VIDEO;
            case 11:
                return Type.AUDIO;
            case 15:
                return Type.POLITICS;
            default:
                return Type.NEWS;
        }
    }


    public int getAudiovideoType() {
        return audiovideoType;
    }

    public void setAudiovideoType(int audiovideoType) {
        this.audiovideoType = audiovideoType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDescrition() {
        return descrition;
    }

    public void setDescrition(String descrition) {
        this.descrition = descrition;
    }

    public int getHomePageChannel() {
        return homePageChannel;
    }

    public void setHomePageChannel(int homePageChannel) {
        this.homePageChannel = homePageChannel;
    }
}
