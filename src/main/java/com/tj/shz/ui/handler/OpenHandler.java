/*
 * Routes a tapped item to the screen that shows it. Most methods build an Intent from the item's
 * ids or the item object and start an activity; some show a dialog or post an event-bus event
 * instead. openContent is the main entry: it switches on Content.Type and either opens a screen at
 * once or calls getDetailPageTemplate. getDetailPageTemplate asks the server for a style, maps it
 * to an int theme, picks the activity variant, and falls back to openDefaultDetail with theme 0.
 * Ad and external-link paths first fetch data through Api or CisApi callbacks, then reuse openWeb,
 * openWebBox or openContent. Many write actions pass through openUserVoteZan, and the only shared
 * state is the static lastType, written by openContent.
 */
package com.tj.shz.ui.handler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.ApplyFormListItem;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Shareable;
import com.tj.shz.bean.User;
import com.tj.shz.cisapi.CisApi;
import com.tj.shz.event.MainTabEvent;
import com.tj.shz.listener.CallBack;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.ad.AdVideoActivity;
import com.tj.shz.ui.anwser.PartyBuildAnswerListActivity;
import com.tj.shz.ui.audio.AudioDetailSaActivity;
import com.tj.shz.ui.audio.AudioDetailVerticalActivity;
import com.tj.shz.ui.baoliao.activity.BaoliaoDetailActivity;
import com.tj.shz.ui.baoliao.activity.BaoliaoHomeActivity;
import com.tj.shz.ui.baoliao.activity.BaoliaoMainListActivity;
import com.tj.shz.ui.baoliao.activity.NewBaoliaoDetailActivity;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;
import com.tj.shz.ui.bianmin.activity.BianMinMainActivity;
import com.tj.shz.ui.bus.BusMainActivity;
import com.tj.shz.ui.capture.activity.CaptureActivity;
import com.tj.shz.ui.colorfulbar.ColorfulBarActivityDetailActivity;
import com.tj.shz.ui.colorfulbar.ToastTools;
import com.tj.shz.ui.colorfulbar.vo.WCSZEvent;
import com.tj.shz.ui.comment.CommentActivity;
import com.tj.shz.ui.comment.CommentEditTextActivity;
import com.tj.shz.ui.comment.CommentPublishDialog;
import com.tj.shz.ui.comment.HtmlCommentActivity;
import com.tj.shz.ui.comment.HtmlCommentReplyActivity;
import com.tj.shz.ui.composite.MultipleColumnListActivity;
import com.tj.shz.ui.composite.MultipleContentListActivity;
import com.tj.shz.ui.dialog.BindPhoneDialog;
import com.tj.shz.ui.dialog.ObtainRaffleDialog;
import com.tj.shz.ui.flashsale.FlashSaleAvtivity;
import com.tj.shz.ui.flashsale.FlashSaleDetailActivity;
import com.tj.shz.ui.flashsale.FlashSaleStoreDetailActivity;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.gallery.activity.GalleryDetailActivity;
import com.tj.shz.ui.gallery.activity.ImagesActivity;
import com.tj.shz.ui.huodong.HuodongDetailActivity;
import com.tj.shz.ui.huodong.HuodongJoinItemDetailActivity;
import com.tj.shz.ui.huodong.HuodongJoinlistTempActivity;
import com.tj.shz.ui.integral.activity.IntegralMainActivity;
import com.tj.shz.ui.integral.activity.ShopIntegralMainActivity;
import com.tj.shz.ui.integral.activity.ShopProductDtailActivity;
import com.tj.shz.ui.integral.activity.ShopSearchActivity;
import com.tj.shz.ui.integral.activity.ShopSearchResultActivity;
import com.tj.shz.ui.integral.dialog.ShopCanlceOrderDialog;
import com.tj.shz.ui.integral.dialog.ShopPayDialog;
import com.tj.shz.ui.integral.listener.ShopOrderResultOnClickListener;
import com.tj.shz.ui.integral.listener.ShopPayResultOnClickListener;
import com.tj.shz.ui.liveroom.LiveRoomTemplateActivity;
import com.tj.shz.ui.media.MediaDetailActivity;
import com.tj.shz.ui.myshow.activity.MyShowAllCommentActivity;
import com.tj.shz.ui.myshow.activity.MyShowDetailActivity;
import com.tj.shz.ui.myshow.activity.NewsHotLineActivity;
import com.tj.shz.ui.myshow.activity.ReplyCountActivity;
import com.tj.shz.ui.myshow.bean.MyShowAllCommentBean;
import com.tj.shz.ui.news.NewsDetailTemplateActivity;
import com.tj.shz.ui.o2o.EcBusinessHomeActivity;
import com.tj.shz.ui.o2o.activity.EcBusinessDetailActivity;
import com.tj.shz.ui.o2o.activity.TuanDetailActivity;
import com.tj.shz.ui.payment.activity.PaymentMainActivity;
import com.tj.shz.ui.player.VideoAutoPlayActivity;
import com.tj.shz.ui.baoliao.activity.VideoPlayerActivity;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceEvent;
import com.tj.shz.ui.setting.TextSizeSetupDialog;
import com.tj.shz.ui.shake.ShakeActivity;
import com.tj.shz.ui.shake.ShakeListActivity;
import com.tj.shz.ui.shake.WebShakeActivity;
import com.tj.shz.ui.share.ShareDialogFragment;
import com.tj.shz.ui.special.SpecialClassClumActivity;
import com.tj.shz.ui.special.SpecialColumnDetailsActivity;
import com.tj.shz.ui.special.SpecialTabActivity;
import com.tj.shz.ui.survey.SurveyDetailActivity;
import com.tj.shz.ui.survey.SurveyListActivity;
import com.tj.shz.ui.user.MyLotteryRecordActivity;
import com.tj.shz.ui.user.UserHuodongActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.video.activity.VideoDetailOneActivity;
import com.tj.shz.ui.video.activity.VideoDetailUpDownActivity;
import com.tj.shz.ui.video.activity.VideoTransActivity;
import com.tj.shz.ui.videorfb.AudioDetailActivity;
import com.tj.shz.ui.vote.VoteDetailActivity;
import com.tj.shz.ui.vote.VoteDetailOneActivity;
import com.tj.shz.ui.vote.VoteListActivity;
import com.tj.shz.ui.weather.activity.WeatherActivity;
import com.tj.shz.ui.web.WebActivity;
import com.tj.shz.ui.web.WebBoxActivity;
import com.tj.shz.ui.web.WebLinkActivity;
import com.tj.shz.ui.weibo.SinaWeiboActivity;
import com.tj.shz.ui.yuedu.activity.YueDuMainActivity;
import com.tj.shz.utils.DeviceUtils;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OpenHandler {
    
    /**
     * Log tag used by the L.i calls in openContent, openWebBox, openWebLink and openWeb.
     */
    public static final String TAG = OpenHandler.class.getSimpleName();   
    
    /**
     * Holds the type of the most recent item handled by openContent and starts as NEWS. Being
     * public and static, every reader sees the last value from any screen. It is not updated when
     * openContent returns early on null input.
     */
    public static Content.Type lastType = Content.Type.NEWS;
        
    /**
     * Entry point for opening any item: it stops every GSY video, then dispatches on getType().
     * NEWS, GALLERY, VIDEO, AUDIO, LIVEROOM and non-series SPECIAL go through the asynchronous
     * template lookup, and the other handled types open a screen at once. After dispatch it stores
     * the type in lastType and reports the item through Api.addPlayDataByContent with its real id
     * and numeric content type. That report also runs when the type fell through to the
     * unsupported-type toast.
     */
    public static void openContent(final Context context, final Content content) {  
        // Videos are released before the null checks, so even a call with null input stops
        // playback.
        GSYVideoADManager.releaseAllVideos();

        // A null type cannot be dispatched here. Items known only by a numeric contentType must go
        // to getDetailPageTemplate directly.
        if(context==null || content==null || content.getType() == null) return; 
        L.i(TAG, "openContent "+content.getType().label()+" id:"+content.getId());
        
        if (content.getType() == Content.Type.NEWS) {
            // For news, gallery and video, no screen appears until the template request calls
            // back, success or error.
            getDetailPageTemplate(context,content);
        } else if (content.getType() == Content.Type.GALLERY) {
            getDetailPageTemplate(context,content);
        } else if (content.getType() == Content.Type.VIDEO) {
            getDetailPageTemplate(context,content);
        } else if (content.getType() == Content.Type.SPECIAL) {
        	// specialType 2 opens the series-column screen by id with no template lookup. Any
        	// other value goes through the template, where style 1 again selects a series column
        	// (see openSpecialActivity).
        	if(content.getSpecialType()==2) {
        		opeSpecialColumnDetailsActivity(context,content);
	       	}else {
	       		getDetailPageTemplate(context,content);
	       	}
        	
        } else if (content.getType() == Content.Type.VOTE) {
            // Votes skip the template and open VoteDetailOneActivity with the item id and its
            // countID.
            openVoteDetailActivity(context, content.getId(), content.getCountID());
        } else if (content.getType() == Content.Type.AD) {
            // Gift-card ads carry their URL in the item, so no ad request is made. An empty link
            // does nothing, and a guest is sent to the login screen instead of the page. The cast
            // to Activity means this path needs an Activity context.
            if(content.isGiftCardBoolean()){
            	String giftCardUrl = content.getLinkStr();
            	if(!TextUtils.isEmpty(giftCardUrl)){
            		if(User.isAlreadyLogined()){
            			// The link passes through OpenHandlerUtil.encodeUrl before opening.
            			// loadData applies the same step to gift-card URLs fetched from the
            			// server.
            			String encodeUrl = OpenHandlerUtil.encodeUrl(giftCardUrl);
            			openWeb((Activity)context, encodeUrl);
            		}else{
            			OpenHandler.openUserLoginActivity(context);
            		}
            	}
            }else{
            	// Other ads are resolved from the server by id in loadData; openAd drops id 0
            	// before any request.
            	openAd(context,content.getId());
            }
        } else if (content.getType() == Content.Type.SURVEY) {
            openSurveyDetailActivity(context, content);
        } else if (content.getType() == Content.Type.AUDIO) {
            getDetailPageTemplate(context,content);
        } else if (content.getType() == Content.Type.EXPLICIKLINK) {
        	//app专题
        	if(content.isSpecialContent()){
        		// Flag 1 makes openWebLink also send the countID; flag 0 sends only the content
        		// id.
        		openWebLink(context, content, 1);
        	}else{
        		openWebLink(context, content, 0);
        	}
        } else if (content.getType() == Content.Type.LIVEROOM) {
        	getDetailPageTemplate(context,content);
        } else if(content.getType() == Content.Type.ACTIVITY) {
            // 打开活动详情
            openHuodongDetailActivity(context,content);
        } else if(content.getType() == Content.Type.LOTTERY) {
            // 摇奖
            openByIdShakeActivity(context,content);
        } else if(content.getType()==Content.Type.BAO_LIAO) {
        	//打开报料详情
        	openBaoliaoNewDetailActivity(context,content.getId()+"");
        }else if(content.getType()==Content.Type.SHOP_PRODUCT) {//积分商城打开商品详情
        	openShopProductDtailActivity(context, content.getId());
        } else if(content.getType()==Content.Type.SHOP_CLOUNM) {
        	// The item id is used as the category id, with an empty search keyword.
        	openShopSearchResultActivity(context, "", content.getId());
        }else if(content.getType()==Content.Type.SHOP_MIANHOME) {//积分商城打开商城主页
        	openShopProductMainActivity(context);
        } else if(content.getType() == Content.Type.LOTTERY) {
        	openBaoliaoNewDetailActivity(context,content.getId()+"");
        } else {
            // Types with no branch end here with a toast naming the type label and id. The
            // bookkeeping below still runs for them.
            ToastUtils.showToast("暂不支持打开["+content.getType().label()+"]类型 id:"+content.getId());
        }
        lastType = content.getType(); 
        // Runs right after dispatch, while a template or ad lookup may still be pending, so the
        // report does not wait for a screen to open.
        Api.addPlayDataByContent(content.getRealId(),content.getContentType());
    }

    /**
     * Push notifications do not dispatch by type here. Every non-null item goes to
     * VideoTransActivity together with the raw push extras string.
     */
    public static void openPushContent(Context context, Content content, String extras) {
        if(context==null || content==null) return; 
        openVideoTrans(context,content,extras);
    }

    //打开模板的 新闻详情页
    public static void openNewsDetailActivity(Context context,Content content){
    	Intent intent = new Intent(context, NewsDetailTemplateActivity.class);
    	intent.putExtra("content", content);
    	// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a non-Activity context. The same
    	// flag is set on most launches in this class.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //打开系列栏目专题
    private static void opeSpecialColumnDetailsActivity(Context context,
			Content content) {
    	Intent intent = new Intent(context, SpecialColumnDetailsActivity.class);
    	// Only the id is sent, under the key "ID", with no style.
    	intent.putExtra("ID", content.getId());
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}
    
    //打开模板的专题详情页
    private static void openSpecialActivity(Context context,int specialId,int style) {
    	// Picks the special-topic screen from the template style. 1 opens
    	// SpecialClassClumActivity, and any other value, including the default 0, opens
    	// SpecialTabActivity. Both receive the id as specialId.
    	Intent intent ;
    	if(style==1) {//系列栏目
    		intent = new Intent(context, SpecialClassClumActivity.class);
    	}else {//专题
    		intent = new Intent(context, SpecialTabActivity.class);
    	}
    	intent.putExtra("specialId", specialId);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * 获取详情页模板并按模板打开内容
     * @param context
     * @param content
     */
    public static void getDetailPageTemplate(final Context context,final Content content){
    	
    	// Looks up the detail-page template for an item and opens the matching screen in the
    	// callback, so nothing opens until the network returns. Items with a Type are looked up by
    	// type.value(), and items without one by their numeric contentType. If that number is also
    	// 0, nothing is requested. A success with an empty style, or any error, falls back to
    	// openDefaultDetail, which uses theme 0.
    	if(null==content) {
    		return ;
    	}
    	
    	if(content.getType()!=null) {
    		// Captured as final so the anonymous callback can still read it after this method
    		// returns.
    		final Content.Type type = content.getType();
    		int contentId = content.getId();//内容ID
    		if (type == Content.Type.VOTE) {
    			// A vote is looked up under its contentId rather than its id. The vote screen
    			// opened on success still receives getId().
    			contentId = content.getContentId();
    		}
    		Api.getDetailPageTemplate(type.value(), contentId, new CallBack<String>() {
     		   @Override
     		   public void onSuccess(String t) {
     			   super.onSuccess(t);
     			   // Parses the reply into a TemplateStyle. An empty style string counts as no
     			   // template and falls to the default screen.
     			   TemplateStyle bean = JsonParser.getTemplateTheme(t);
     				if(!TextUtils.isEmpty(bean.getStyle())) {
     					// StyleType.typeTheme turns the style string into the int theme that the
     					// open methods branch on. For video and audio, 0 picks the first layout
     					// and any other value the alternate one. For specials, 1 picks the series
     					// column.
     					int style = StyleType.typeTheme(bean.getStyle());
     					if(type == Content.Type.ACTIVITY ||type == Content.Type.LOTTERY) {
     						//活动和摇奖不按模板打开
     					} else if (type == Content.Type.VOTE) {
     						openVoteDetailActivity(context, content.getId(), content.getCountID());
     					}else if(type == Content.Type.LIVEROOM) {
     						// Live rooms on the Type path use the title overload, which sends
     						// roomId, countID and title. It sends no style, status or item object.
     						openLiveRoomActivity(context, content, content.getTitle());
     					} else if (type == Content.Type.NEWS) {
     						openNewsDetailActivity(context,content);
     					} else if (type == Content.Type.GALLERY) {
     						openGalleryActivity(context,content);
     					} else if (type == Content.Type.SPECIAL) {
     						// The parsed style is passed on, so a template style of 1 turns this
     						// special into a series column.
     						openSpecialActivity(context, content.getId(), style);
     					} else if (type == Content.Type.AD) {
     						//广告不在此处打开
     					} else if (type == Content.Type.VIDEO) {
     						// Video keeps the parsed theme; a theme of 0 still opens the one-page
     						// video screen.
     						openVideoDetailActivity(context,content,style);
     					} else if (type == Content.Type.AUDIO) {
     						openAudioDetailActivity(context,content,style);
     					}
     				}else {
     					// Reached when the server returns no style; the error path below reaches
     					// the same fallback.
     					openDefaultDetail(context, content);
     				}
     		   }
     		   @Override
     		   public void onError(Throwable ex, boolean isOnCallback) {
     			   super.onError(ex, isOnCallback);
     			   //获取模板 失败走默认
     			   openDefaultDetail(context, content);
     		   }
    		});
    	}else {
    		// Fallback for items with no Type: a nonzero numeric contentType is sent as the
    		// template type. A value of 0 means nothing is requested and the call returns
    		// silently.
    		if(content.getContentType()!=0) {
    			final int contentType = content.getContentType();
    			Api.getDetailPageTemplate(contentType, content.getId(), new CallBack<String>() {
        		   @Override
        		   public void onSuccess(String t) {
        			   super.onSuccess(t);
        			   TemplateStyle bean = JsonParser.getTemplateTheme(t);
        				if(!TextUtils.isEmpty(bean.getStyle())) {
        					int style = StyleType.typeTheme(bean.getStyle());
        					// After a successful lookup, only codes 4, 7, 9 and 11 open a screen,
        					// each with the parsed style.
        					if(contentType==1||contentType==2||contentType==3) {
        						
        					}else if(contentType==4) {//直播间类型
        						// Code 4 uses the int overload, which also sends theme_style,
        						// status and the full item.
        						openLiveRoomActivity(context, content, style);
        					} else if (contentType ==5||contentType ==6) {
        						
        					} else if (contentType ==7) {//专题
        						openSpecialActivity(context, content.getId(), style);
        					} else if (contentType == 8) {
        						//广告不在此处打开
        					} else if (contentType == 9) {
        						openVideoDetailActivity(context,content,style);
        					} else if (contentType == 11) {
        						openAudioDetailActivity(context,content,style);
        					}
        				}else {
         					openDefaultDetail(context, content);
         				}
        		   }
        		   @Override
        		   public void onError(Throwable ex, boolean isOnCallback) {
        			   super.onError(ex, isOnCallback);
        			   //获取模板 失败走默认
        			   openDefaultDetail(context, content);
        		   }
        		});
    		}
    	}
    	
    }
    
    //默认跳转详情页
    public static void openDefaultDetail(Context context, Content content) {
    	// Opens the fallback screen with theme 0. That theme selects VideoDetailOneActivity,
    	// AudioDetailSaActivity and SpecialTabActivity. Votes, activities, lotteries and ads have
    	// no branch here.
    	int defaultStyle = 0;
    	// Only routes by Type. Items known only by numeric contentType have a null type here and
    	// open nothing.
    	Content.Type type = content.getType(); 
    	if (type == Content.Type.LIVEROOM) {
			// The default live-room launch uses the full int overload, so the room still gets
			// status and the item.
			openLiveRoomActivity(context, content, defaultStyle);
		} else if (type == Content.Type.SPECIAL) {
			openSpecialActivity(context, content.getId(), defaultStyle);
		} else if (type == Content.Type.VIDEO) {
			openVideoDetailActivity(context,content,defaultStyle);
		} else if (type == Content.Type.NEWS) {
			openNewsDetailActivity(context, content);
		} else if (type == Content.Type.GALLERY) {
			openGalleryActivity(context, content);
		} else if (type == Content.Type.AUDIO) {
			openAudioDetailActivity(context, content, defaultStyle);
		}
    }
    
    public static void openVideoTrans(Context context, Content content, String extras){
        Intent intent = new Intent(context, VideoTransActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content", content);  
        intent.putExtra("extras", extras);  
        context.startActivity(intent);
    }

    /**
     * An item with essType 2 opens the audio-style AudioDetailActivity and ignores theme_style.
     * That screen gets the id, countID, the special-content flag, a fixed typyimage=true and the
     * item. Otherwise theme 0 opens VideoDetailOneActivity and any other theme opens
     * VideoDetailUpDownActivity, each with the whole item.
     */
    public static void openVideoDetailActivity(Context context, Content content,int theme_style){
    	Intent intent ;
    	//音频的视频详情页
    	if(2 == content.getEssType()) {
    		intent = new Intent(context, AudioDetailActivity.class);
    		intent.putExtra("id", content.getId());
            intent.putExtra("countID", content.getCountID());
            intent.putExtra("typyimage", true);
            intent.putExtra("is_special_content", content.isSpecialContent());
            intent.putExtra("content", content);
    	}else {
    		if(theme_style==0) {
    			intent = new Intent(context, VideoDetailOneActivity.class);
    		}else {
    			intent = new Intent(context, VideoDetailUpDownActivity.class);
    		}
            intent.putExtra("content", content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	}
    	
        context.startActivity(intent);
    }
    
    //打开音频
    public static void openAudioDetailActivity(Context context, Content content,int theme_style){
		// Theme 0 opens AudioDetailSaActivity and any other theme opens
		// AudioDetailVerticalActivity. Both receive the whole item.
		Intent intent ;
		if(theme_style == 0) {
			intent = new Intent(context, AudioDetailSaActivity.class);
		} else {
			intent = new Intent(context, AudioDetailVerticalActivity.class);
		}
		intent.putExtra("content", content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLiveRoomActivity(Context context, Content content, int theme_style) {
    	// Full live-room launch used by numeric code 4 and by openDefaultDetail. Besides ids and
    	// title, it passes the theme, the item status and the item itself.
    	Intent intent = new Intent(context, LiveRoomTemplateActivity.class);
    	intent.putExtra("roomId", content.getId());
    	intent.putExtra("countID", content.getCountID());
    	intent.putExtra("title", content.getTitle());
    	intent.putExtra("theme_style", theme_style);
    	intent.putExtra("status", content.getStatus());
    	intent.putExtra("content", content);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    public static void openLiveRoomActivity(Context context, Content content, String title) {
    	// Shorter variant called from the Type path of getDetailPageTemplate. The screen gets no
    	// theme_style, status or item extra.
    	Intent intent = new Intent(context, LiveRoomTemplateActivity.class);
	    intent.putExtra("roomId", content.getId());
	    intent.putExtra("countID", content.getCountID());
	    intent.putExtra("title", title);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
    }

    private static void openGalleryActivity(Context context, Content content) {
    	// The gallery screen receives only the item, never a style, so a template style does not
    	// change its layout.
    	Intent intent = new Intent(context, GalleryDetailActivity.class);
    	intent.putExtra("content", content);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFindItemActivity(Context context,Integer columnId){
        // Maps a discovery-page column id to a screen; 0 and ids outside 1 to 9 do nothing. For
        // example, id 3 opens ShakeListActivity with NEW_TASK, and id 2 opens UserHuodongActivity
        // with openFrom set to 2.
        if(columnId==0) return;
        switch (columnId) {
        case 1:
            context.startActivity(new Intent(context,EcBusinessHomeActivity.class));
            break;
        case 2:
            Intent intent = new Intent(context, UserHuodongActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("openFrom", 2);
            context.startActivity(intent);
            break;
        case 3:
            Intent intent1 = new Intent(context, ShakeListActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
            break;
        case 4:
            context.startActivity(new Intent(context,IntegralMainActivity.class));
            break;
        // Ids 5 and 6 share one branch that both shows a toast and opens
        // HuodongJoinlistTempActivity.
        case 5:
        case 6:
            ToastUtils.showToast("敬请期待");
            context.startActivity(new Intent(context,HuodongJoinlistTempActivity.class));
            break;
        case 7:
            context.startActivity(new Intent(context,FlashSaleAvtivity.class));
            break;
        case 8:
            context.startActivity(new Intent(context,VoteListActivity.class));
            break;
        case 9:
            context.startActivity(new Intent(context,SurveyListActivity.class));
            break;
        default:
            break;
        }
    }

    /**
     * 打开图片浏览,支持左右滑动
     * @param context
     * @param imageUrls
     * @param currentImgPosition
     */
    public static void openImagesActivity(Context context, ArrayList<String> imageUrls,int currentImgPosition) {
        // A null or empty list opens nothing. A start position at or past the end is reset to 0.
        // For example, position 5 with 3 URLs opens the first image, while a negative position is
        // passed on unchanged.
        if( imageUrls == null || imageUrls.size() == 0 ){
            return;
        }
        if(currentImgPosition>=imageUrls.size() ){
            currentImgPosition = 0;
        }
        Intent intent = new Intent(context, ImagesActivity.class);
        intent.putExtra("img_urls_array", imageUrls);
        intent.putExtra("current_img_position", currentImgPosition);
        context.startActivity(intent);

    }

    //根据ID打开摇奖活动
    public static void openByIdShakeActivity(Context context, Content content) {
        // Lottery entry used by openContent; guests get a login toast and the login screen.
        // raffleForm 0 or 1 opens the native ShakeActivity with the title and details. Any other
        // value opens WebShakeActivity, which gets the raffleform value instead. openShakeActivity
        // below follows the same steps.
        if(content == null) {
            return;
        }
        if (User.isAlreadyLogined()) {
            int raffleform = content.getRaffleForm();
            if (raffleform == 1 || raffleform == 0) {
                Intent intent = new Intent(context, ShakeActivity.class);
                intent.putExtra("id", content.getId());
                intent.putExtra("title", content.getTitle());
                intent.putExtra("countID", content.getCountID());
                intent.putExtra("detail", content.getDetails());
                intent.putExtra("lotteyr_type", content.getLottery_type());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, WebShakeActivity.class);
                intent.putExtra("id", content.getId());
                intent.putExtra("countID", content.getCountID());
                intent.putExtra("raffleform", raffleform);
                intent.putExtra("lotteyr_type", content.getLottery_type());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            ToastUtils.showToast("请先登录");
            context.startActivity(new Intent(context,UserLoginActivity2.class));
        }
    }
    
    /**
     * 打开新闻详情评论
     * @param context
     * @param content
     */
    public static void openCommentActivity(Context context, Content content){
    	// A null item is ignored; otherwise the HTML comment list gets the whole item, with no
    	// NEW_TASK flag.
    	if(content==null) return;
        Intent intent = new Intent(context, HtmlCommentActivity.class);
        intent.putExtra("content", content);
    	context.startActivity(intent);
    }
    
    public static void openHtmlCommentReplyActivity(Context context, Content content, String commentId){
        // Opens the reply thread for one comment; commentId goes under "id" beside the item.
        Intent intent = new Intent(context, HtmlCommentReplyActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("id", commentId);
        context.startActivity(intent);
    }
  
   /**
    * 打开报料详情评论
    * @param context
    * @param baoliaoId
    */
    public static void openBaoliaoCommentActivity(Context context, int baoliaoId){
        // Reuses CommentActivity with isBaoliao=true and the id under baoliao_id, instead of
        // passing an item.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("isBaoliao", true);
        intent.putExtra("baoliao_id", baoliaoId);
        context.startActivity(intent);
    }
    
    public static void openCommentPublish(Context context, Content content, boolean isEmoji){
        // Each comment-editor launcher first calls openUserVoteZan and stops if it returns false.
        // That call opens login or a bind-phone dialog for the user. This variant sends the item
        // and the isEmoji flag under the key emojo, with no parent id.
        if(!openUserVoteZan(context)) return;
        Intent intent = new Intent(context, CommentEditTextActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("emojo", isEmoji);
        context.startActivity(intent);
    }
    
    public static void openCommentPublish(Context context, Content content,boolean isEmoji,String commentId){
        // Same as above plus parentId, which names the comment being answered. openCommentToReply
        // sends identical extras with its arguments in another order.
        if(!openUserVoteZan(context)) return;
        Intent intent = new Intent(context, CommentEditTextActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("parentId", commentId);
        intent.putExtra("emojo", isEmoji);
        context.startActivity(intent);
    }
    
    public static void openNewBaoliaoDetailActivity(Context context,int com_id) {
	    // Unlike openBaoliaoNewDetailActivity, this variant is gated by openUserVoteZan, takes an
	    // int id and sets no NEW_TASK flag.
	    if(!openUserVoteZan(context)) return;
    	Intent intent = new Intent(context, NewBaoliaoDetailActivity.class);
    	intent.putExtra("BID", com_id);
    	context.startActivity(intent);
    }
    
    public static void openCommentToReply(Context context, Content content,String commentId,boolean isEmoji){
        if(!openUserVoteZan(context)) return;
        Intent intent = new Intent(context, CommentEditTextActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("parentId", commentId);
        intent.putExtra("emojo", isEmoji);
        context.startActivity(intent);
    }
    
    public static void openCommentPublish(Context context,Content content, String id, int type, int guestSpeechId){
        // Editor launch that also sends type, guestSpeechId and isAddComment=true beside the
        // parent id. It sends no emojo extra.
        if(!openUserVoteZan(context)) return;
        Intent intent = new Intent(context, CommentEditTextActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("parentId", id);
        intent.putExtra("type", type);
        intent.putExtra("guestSpeechId", guestSpeechId);
        intent.putExtra("isAddComment", true);
        
        context.startActivity(intent);
    }
    
    /**
     * 报料评论
     * @param context
     * @param baoliaoId 报料ID
     */
    public static void openBaoCommentPublish(final Context context, int baoliaoId) {
        // Comments on this kind of item use an in-place CommentPublishDialog rather than the
        // editor activity. The id is set before setBaoliao and show.
        if(!openUserVoteZan(context)) return;
        CommentPublishDialog dialog = new CommentPublishDialog(context);
        dialog.setBaoliao_id(baoliaoId);
        dialog.setBaoliao();
        dialog.show();
    }
    
    /** 电视评论
     * @param context
     * @param channel 电视频道
     */
    public static void openTVCommentPublish(final Context context, Channel channel) {
        // TV comments use the same dialog: the channel is attached and setIsChanel(true) is set
        // before show.
        if(!openUserVoteZan(context)) return;
        CommentPublishDialog dialog = new CommentPublishDialog(context);
        dialog.setChannel(channel);
        dialog.setIsChanel(true);
        dialog.show();
    }
    
    /**
     * 定义领奖的窗口
     * @param context
     */
    public static void openObtainRaffleDialog(final Context context, ObtainRaffleDialog.OnClickPositiveListener onPositiveListener){
    	// Sets only the positive listener; the overloads below also set close and cancel
    	// listeners.
    	ObtainRaffleDialog dialog = new ObtainRaffleDialog(context);
    	dialog.setOnClickPositiveListener(onPositiveListener);
    	dialog.show();
    }
    
    /**
     * 定义领奖的窗口
     * @param context 
     * @param onPositiveListener 设置确定按钮点击事件
     * @param onCloseListener 设置关闭按钮点击事件
     */
    public static void openObtainRaffleDialog(final Context context, ObtainRaffleDialog.OnClickPositiveListener onPositiveListener, ObtainRaffleDialog.OnClickCloseListener onCloseListener) {
        ObtainRaffleDialog dialog = new ObtainRaffleDialog(context);
        dialog.setOnClickCloseListener(onCloseListener);
        dialog.setOnClickPositiveListener(onPositiveListener);
        dialog.show();
    }
    
    /**
     * 报名页面领奖弹窗
     * @param context
     * @param message 弹窗信息
     * @param onCancelListener 取消监听器
     */
    public static void openObtainRaffleDialogFromHuodongSignup(final Context context, String message, DialogInterface.OnCancelListener onCancelListener, ObtainRaffleDialog.OnClickPositiveListener onPositiveListener, ObtainRaffleDialog.OnClickCloseListener onCloseListener) {
        // Sets both button listeners and the cancel listener for back or outside dismissal, and
        // fills in the message text, all before showing.
        ObtainRaffleDialog dialog = new ObtainRaffleDialog(context);
        dialog.setOnClickPositiveListener(onPositiveListener);
        dialog.setOnClickCloseListener(onCloseListener);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void openVoteDetailActivity(Context context, int id, int countID) {
        // Vote screen used by openContent and the template callback: id plus countID, with no
        // flags.
        Intent intent = new Intent(context, VoteDetailOneActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("countID", countID);
        context.startActivity(intent);
    }
    
    public static void openBindVoteDetailActivity(Context context, int id, int raffleId) {
        // Opens VoteDetailActivity with a raffle id. The Huodong variant below sends the same
        // extras plus isFromHD=true.
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("raffleId", raffleId);
        context.startActivity(intent);
    }
    
    public static void openVoteDetailActivityFromHuodong(Context context, int id, int raffleId) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("raffleId", raffleId);
        intent.putExtra("isFromHD", true);
        context.startActivity(intent);
    }

    private static void openAd(final Context context, final int id) {
        // An id of 0 never starts an ad request.
        if(id == 0) return;

        loadData(id,context);

    }

    public static void loadData(int id, final Context context) {
        // Fetches ad info by id and acts on it in the callback. The same reply is parsed twice:
        // filterData yields the JSON holding resultContent, and getPlAdInfo yields the Ad bean.
        // Gift cards (isGiftCard 1) open resultContent as an encoded URL for logged-in users.
        // Other ads need a non-empty resultContent and then branch on the Ad type. Any exception
        // during parsing or launching is caught and only printed.
        Api.getPlAdInfo(id, new CallBack<String>(){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    if(!TextUtils.isEmpty(result)){
                        JSONObject object = JsonParser.filterData(result);
                        Ad newBean = JsonParser.getPlAdInfo(result);
                        int isGiftCard = newBean.getIsGiftCard();
                        String resultContent = object.getString("resultContent");
                        // A gift card opens resultContent itself as the URL, after the same
                        // encodeUrl step that openContent uses.
                        if(isGiftCard==1){
                            if(User.isAlreadyLogined()){
                                String encodeUrl = OpenHandlerUtil.encodeUrl(resultContent);
                                openWeb((Activity)context, encodeUrl);
                            }else{
                                OpenHandler.openUserLoginActivity(context);
                            }
                        }else {
                            if(!TextUtils.isEmpty(resultContent)){
                                // Link ads open WebActivity with the ad's own link; resultContent
                                // here only gates whether anything opens.
                                if(newBean.getType()== Ad.Type.Link){
                                    Intent intent = new Intent(context, WebActivity.class);
                                    intent.setData(Uri.parse(newBean.getLink()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }else if(newBean.getType()== Ad.Type.INNER_LINK){
                                    // Inner-link ads recurse into openContent with the embedded
                                    // item. That call releases videos again and reports a play for
                                    // the embedded item.
                                    OpenHandler.openContent(context,newBean.getContent());
                                }else{
                                    // Any other ad type shows its title and rich text in
                                    // WebBoxActivity.
                                    OpenHandler.openWebBox(context, newBean.getTitle(), newBean.getAdText());
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //生活服务o2o团购
    public static void openGroupbyActivity(Context context, int groupId){
        Intent intent = new Intent(context, TuanDetailActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    //生活服务o2o商家
    public static void openSellerActivity(Context context, int sellerId){
        Intent intent = new Intent(context, EcBusinessDetailActivity.class);
        intent.putExtra("id", sellerId);
        context.startActivity(intent);
    }

    public static void openUserLoginActivity(Context context){
        context.startActivity(new Intent(context, UserLoginActivity2.class));
    }

    public static void openWebBox(Context context, String title, String richText){
        // Shows rich text rather than a URL. Both strings are logged before the launch.
        L.i(TAG, "openWebBox title:"+title+" richText:"+richText);
        Intent intent = new Intent(context, WebBoxActivity.class);
        intent.putExtra(WebBoxActivity.EXTRA_TITLE, title);
        intent.putExtra(WebBoxActivity.EXTRA_RICH_TEXT, richText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    public static void openCaptureActivity(Context context, boolean isTuan){
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("tuanflag", isTuan);
        context.startActivity(intent);
    }

    /**
     * An empty URI shows a toast and opens nothing. The URI is sent both as the player's "playUrl"
     * extra and as the intent data.
     */
    public static void openVideoPlayer(Context context, String title, String uri){
        if(TextUtils.isEmpty(uri)){
            ToastUtils.showToast("没有视频播放地址");
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("playUrl", uri);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }
    
    /**
     * apk直接将content对象传递进去
     * @param context
     * @param content 内容对象
     * @param fromFlag 非0时同时传递countID
     */
     public static void openWebLink(Context context,Content content, int fromFlag){
    	// A null item only shows a toast. Both branches below send the item's contentId, not
    	// getId(), as EXTRA_ID.
    	if(content==null){
    		ToastUtils.showToast("没有可供打开的链接");
    		return;
    	}
    	
    	L.i(TAG, "openWebLink Id:"+content.getId());
    	L.i(TAG, "openWebLink fromFlag:"+fromFlag);
    	L.i(TAG, "openWebLink ContentId:"+content.getContentId());
    	Intent intent = new Intent(context, WebLinkActivity.class);
    	
    	if(fromFlag!=0){
	    	intent.putExtra(WebLinkActivity.EXTRA_ID, content.getContentId());
			intent.putExtra(WebLinkActivity.EXTRA_cId, content.getCountID());
		}else{
			intent.putExtra(WebLinkActivity.EXTRA_ID, content.getContentId());
		}
    	
    	intent.putExtra(WebLinkActivity.EXTRA_fromFlag, fromFlag);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }
    
    public static void openWeb(Activity activity, String url){
    	// A resultCode of -1 makes the overload below use a plain startActivity.
    	openWeb(activity, url, -1);
    }
    
    public static boolean openWeb(Activity activity, String url, int resultCode){
        // Returns true once WebActivity is started, and false for a null activity or an empty URL;
        // an empty URL also shows a toast. A resultCode of 0 or more starts for a result, so the
        // caller's onActivityResult receives it under that code. Negative codes start normally.
        L.i(TAG, "openWeb url:"+url);
    	if(activity==null) return false;
        if(TextUtils.isEmpty(url)){
            ToastUtils.showToast("没有可供打开的链接");
            return false;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.setData(Uri.parse(url));
        if(resultCode>=0){
        	activity.startActivityForResult(intent, resultCode);
        }else{
        	activity.startActivity(intent);
        }
        return true;
    }
    
    public static void openTextSizeSetupDialog(final Context context, TextSizeSetupDialog.onTextSizeSetupChangeListener textSizeSetupChangeListener){
        // Builds a bottom-anchored, full-width, content-height dialog. Gravity is set before
        // show(), and the decor padding and layout size after it. openShareDialog and
        // openShopPayDialog repeat this sequence.
        TextSizeSetupDialog dialog = new TextSizeSetupDialog(context);
        dialog.setOnTextSizeSetupChangeListener(textSizeSetupChangeListener);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        window.getDecorView().setPadding(0, 0, 0, 0);  
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    
    public static void openShareDialog(final Context context, Shareable shareable, int position){
      // Uses the same bottom-sheet window setup as openTextSizeSetupDialog, for sharing the given
      // item at the given position.
      ShareDialogFragment dialog = new ShareDialogFragment(context,shareable,position);
      Window window = dialog.getWindow();
      window.setGravity(Gravity.BOTTOM);
      
      dialog.show();
      window.getDecorView().setPadding(0, 0, 0, 0);  
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(lp);
  }
    
    public static void openHuodongDetailActivity(Context context,Content content) { 
    	// The activity-detail screen gets only the id, as activityId, and countID.
    	Intent intent = new Intent(context, HuodongDetailActivity.class); // 活动ID
    	intent.putExtra("activityId", content.getId());
    	intent.putExtra("countID", content.getCountID());
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }
    
    public static void openBaoliaoDetailActivity(Context context,BaoliaoContent content) {
    	// Takes the id from a BaoliaoContent bean and sends it as BID, with no flags.
    	Intent intent = new Intent(context, BaoliaoDetailActivity.class);
    	intent.putExtra("BID", content.getId());
    	context.startActivity(intent);
    }
    
    public static void openBaoliaoNewDetailActivity(Context context,String id) {
    	// Parses the string id with Integer.valueOf, so a non-numeric or empty string throws
    	// NumberFormatException before anything starts. openContent passes getId()+"", which
    	// always parses.
    	Intent intent = new Intent(context, NewBaoliaoDetailActivity.class);
    	intent.putExtra("BID", Integer.valueOf(id));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }
    
    public static void openMyshowDetailActivity(Context context,String id,String sourcePage) {
    	// Uses the same id parsing as above. sourcePage is sent under the key distance.
    	Intent intent = new Intent(context, MyShowDetailActivity.class);
    	intent.putExtra("BID", Integer.valueOf(id));
    	intent.putExtra("distance", sourcePage);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }
    /**
     * 打开奖品记录页面
     * @param context
     */
    public static void openMyPrizeActivity(Context context){
    		Intent intent = new Intent(context, MyLotteryRecordActivity.class);
            context.startActivity(intent);
    }
    //打开五彩宿远地区
    public static void openColorfulBarActivityDetailActivity(Context context,int id){
    	// The id reaches the detail screen only through the WCSZEvent, with code 100 and the id as
    	// a string, posted before the start. The intent itself carries no extras.
    	WCSZEvent wcszEvent = new WCSZEvent(100);
		wcszEvent.setId(String.valueOf(id));
		EventBusUtil.postWCSZEvent(wcszEvent);
		context.startActivity(new Intent(context,ColorfulBarActivityDetailActivity.class));
    }
	//打开报名参加活动页面
	public static void openHuodongJoinListDetailActivity(Context context, ApplyFormListItem item, int position){
		// comeFromSearch is always false from here. The list position is sent with the form id,
		// status and title.
		Intent intent = new Intent(context, HuodongJoinItemDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("applyFormId", item.getApplyFormId());
		intent.putExtra("applyFormStatus", item.getApplyFormStatus());
		intent.putExtra("applyFormTitle", item.getApplyFormTitle());
		intent.putExtra("position", position);
		intent.putExtra("comeFromSearch", false);
		context.startActivity(intent);
	}
	//报料首页dialog
	public static void openBaoliaoHomeDialog(Context context){
		// BaoliaoHomeActivity is used as a dialog here: it is built with a context, shown, and
		// then widened to MATCH_PARENT after show().
		BaoliaoHomeActivity dialog = new BaoliaoHomeActivity(context);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wmParams = window.getAttributes();
		wmParams.width=WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wmParams);
	}
	public static void openFlashSales(Context context, FlashSaleContent content){
		// A null context or item is ignored; only the sale id is sent.
		if(context==null || content==null) return; 
		Intent intent = new Intent(context, FlashSaleDetailActivity.class);
        intent.putExtra("id", content.getId());
        context.startActivity(intent);
		
	}
	public static void openFlashStoreDetail(Context context, String id){
		// An empty store id opens nothing.
		if(TextUtils.isEmpty(id)){
			return;
		}
		Intent intent = new Intent(context, FlashSaleStoreDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
	}
    public static void openSurveyDetailActivity(Context context, Content content) {
        Intent intent = new Intent(context, SurveyDetailActivity.class);
        intent.putExtra("id", content.getId());
        context.startActivity(intent);
    }
    
    public static void openMultipleColumn(Context context, Column column) {
    	// Both multiple-list openers ignore a null column and pass the whole column object.
    	if(column==null) return;
        Intent intent = new Intent(context, MultipleColumnListActivity.class);
    	intent.putExtra("column", column);
    	context.startActivity(intent);
    }
    
    public static void openMultipleContent(Context context, Column column) {
    	if(column==null) return;
    	Intent intent = new Intent(context, MultipleContentListActivity.class);
    	intent.putExtra("column", column);
    	context.startActivity(intent);
    }

    public static void openHomeColumn(final Context context,Column item) {
    		// Maps a home-grid column id to an action. Ids 1, 2, 3, 4, 7, 19 and 22 post a
    		// MainTabEvent carrying that same id. Ids 13, 18 and 20 fetch an external URL through
    		// getWebUrl with types 2, 1 and 3. Ids 6, 10, 11 and 14 only build an intent, which is
    		// started after the switch. The rest start a screen directly, and ids with no case do
    		// nothing.
    		Intent intent = null;
    		switch (item.getId()) {
    		case 23:
    				openWeb((Activity)context, "");
				break;
    		case 24:
				openWeb((Activity)context, "");
				break;
    		case 25:
				openWeb((Activity)context, "");
				break;
    		case 1:
                EventBus.getDefault().post(new MainTabEvent(1));
                break;
    		case 2:
 			    EventBus.getDefault().post(new MainTabEvent(2));
 				break;
 			case 3:
 			    EventBus.getDefault().post(new MainTabEvent(3));
 				break;
 			case 7:
 			    EventBus.getDefault().post(new MainTabEvent(7));
 				break;
 			case 5:
 			    context.startActivity(new Intent(context,BaoliaoMainListActivity.class));
 				break;	
 			case 19:
 			    EventBus.getDefault().post(new MainTabEvent(19));
 				break;
 			case 22:
 			    EventBus.getDefault().post(new MainTabEvent(22));
 				break;	
 			case 4:
 				EventBus.getDefault().post(new MainTabEvent(4));
 				break;
 			case 15:
 				context.startActivity(new Intent(context,BianMinMainActivity.class));
 				break;
 			case 8:
 				context.startActivity(new Intent(context,YueDuMainActivity.class));
 				break;
 			case 17:
 				context.startActivity(new Intent(context,IntegralMainActivity.class));
 				break;
 			case 21:
 				context.startActivity(new Intent(context,CaptureActivity.class));
 				break;
 			case 26:
 				context.startActivity(new Intent(context,BusMainActivity.class));
 				break;
 			case 6:
 				intent = new Intent(context, UserHuodongActivity.class);
 				break;	
 			case 16:
 				openYouZanShangCheng(context);
 				break;
 			case 9:
 				context.startActivity(new Intent(context,PaymentMainActivity.class));
 				break;
 			case 14:
 				intent = new Intent(context, SinaWeiboActivity.class);
 				// Ids 14 and 11 share SinaWeiboActivity and differ only in the type extra, 3 or 4.
 				intent.putExtra("type", 3);
 				break;
 			case 11:
 				intent = new Intent(context, SinaWeiboActivity.class);
 				intent.putExtra("type", 4);
 				break;
 			case 13:
 				getWebUrl(context, 2);
 				break;
 			case 18:
 				getWebUrl(context, 1);
 				break;
 			case 20:
 				getWebUrl(context, 3);
 				break;
 			case 10:
 				intent = new Intent(context, WeatherActivity.class);
 				// Weather opens with a fixed city code; the politics-service weather tile sends
 				// the same code.
 				intent.putExtra("cityCode", "CHXJ300010");
 				break;
    		}
    		// Only the cases that assigned intent reach this start. Cases that start or post on
    		// their own leave it null.
    		if(intent!=null)
    			context.startActivity(intent);
	}
    
    public static void openYouZanShangCheng(final Context context){
 }
    
    public static void openUserLoginIfNeed(Context context){
    	// Opens login for guests and does nothing otherwise. Unlike openUserVoteZan, it shows no
    	// toast and returns nothing.
    	if(!User.getInstance().isLogined()){
    		context.startActivity(new Intent(context,UserLoginActivity2.class));
    	}
    }
    
    public static void getWebUrl(final Context context,int type){
    	
    	// Asks CisApi for an external link of the given type and opens the "url" field of the JSON
    	// reply in WebActivity. An empty url shows a toast, and parse errors are only printed.
    	CisApi.getOtherUrl(type, new CallBack<String>(){
    		@Override
    		public void onSuccess(String t) {
    			super.onSuccess(t);
    			try {
					JSONObject object = new JSONObject(t);
					String url = object.getString("url");
					if(!TextUtils.isEmpty(url)){
	    				openWeb((Activity)context, url);
	    			}else{
	    				ToastUtils.showToast("暂无外链地址");
	    			}
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    	});
    }
    
    public static void openAutoVideoPlayer(Context context, String title, String uri ,int videoWidth,int videoHeight){
        // Like openVideoPlayer, but sends the URI under "uri" together with the video width and
        // height.
        if(TextUtils.isEmpty(uri)){
            ToastUtils.showToast("没有视频播放地址");
            return;
        }
        Intent intent = new Intent(context, VideoAutoPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri", uri);
        intent.putExtra("video_width", videoWidth);
        intent.putExtra("video_height", videoHeight);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }
    
    //检查用户是否登录 是否绑定手机号
    public static boolean openUserVoteZan(Context context){
        // Gate for actions that need an identity, and callers must stop when it returns false. A
        // guest gets a toast and the login screen, and the call returns false. A logged-in user
        // with no phone gets a BindPhoneDialog, and the call also returns false. Only a logged-in
        // user with a phone number returns true.
        final User user = User.getInstance();
        if(!user.isLogined()){
        	ToastUtils.showToast("请先登录");
        	context.startActivity(new Intent(context,UserLoginActivity2.class));
            return false;
        }else if(TextUtils.isEmpty(user.getPhone())){
            new BindPhoneDialog(context).show(); 
            return false;
        } else{
            return true;
        }
        
    }
    
    public static void openMediaDetail(Context context, int id){
    	Intent intent = new Intent(context, MediaDetailActivity.class); // 自媒体人详情页面
    	intent.putExtra("id", id);
    	context.startActivity(intent);
    }

    /**
     * 电视/广播频道详情（节目单、直播与回看）
     */
    public static void openLiveDetailActivity(Context context, Channel channel) {
        // A null channel opens nothing. The channel id is sent both on its own and inside the
        // channel object.
        if (channel == null) {
            return;
        }
        Intent intent = new Intent(context, com.tj.shz.ui.television.activity.TVDetailActivity.class);
        intent.putExtra("channel_id", channel.getChannel_id());
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }
    
    //广告跳转
    public static void openWebBoxNewS(Context context, Ad ad) {
    	// Passes the whole Ad to WebBoxActivity under EXTRA_AD instead of a title and text.
    	Intent intent = new Intent(context, WebBoxActivity.class);
    	intent.putExtra(WebBoxActivity.EXTRA_AD, ad);
        context.startActivity(intent);
    }

    public static void openShakeActivity(Context context, Content content) {
        // Uses the same login gate and raffleForm split as openByIdShakeActivity.
        if(content == null) {
            return;
        }
        if (User.isAlreadyLogined()) {
            int raffleform = content.getRaffleForm();
            if (raffleform == 1 || raffleform == 0) {
                Intent intent = new Intent(context, ShakeActivity.class);
                intent.putExtra("id", content.getId());
                intent.putExtra("title", content.getTitle());
                intent.putExtra("countID", content.getCountID());
                intent.putExtra("detail", content.getDetails());
                intent.putExtra("lotteyr_type", content.getLottery_type());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, WebShakeActivity.class);
                intent.putExtra("id", content.getId());
                intent.putExtra("countID", content.getCountID());
                intent.putExtra("raffleform", raffleform);
                intent.putExtra("lotteyr_type", content.getLottery_type());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            ToastUtils.showToast("请先登录");
            context.startActivity(new Intent(context,UserLoginActivity2.class));
        }
    }
    
    //政务服务跳转
	public static void openPoliticsService(final Context context, final ServiceBean bean) {
		// Routes a government-service tile; a null bean is ignored. The tile named "添加" posts
		// ServiceEvent 200 instead of opening a screen. An empty or "H5" type opens the URL in
		// WebActivity, with the tile name sent as POLITICS_NAME. Any other type opens a native
		// screen chosen by exact tile name, and names outside the four listed do nothing.
		if(bean == null) {
    		return;
    	}
		
		final String name = bean.getName();
		final String url = bean.getUrl();
		String type = bean.getType();//native 跳转其它界面 H5 跳转网页 
		
		if("添加".equals(name)) {
			EventBusUtil.postServiceEvent(new ServiceEvent(200));
    	}else {
    		// A missing type is treated like "H5", so a tile without a URL shows a toast instead
    		// of opening a page.
    		if(TextUtils.isEmpty(type) || "H5".equals(type)) {
    			if(!TextUtils.isEmpty(url)) {
    				if (context == null) {
    		    		return;
    		    	}
    				
    		        if(TextUtils.isEmpty(url)){
    		            ToastUtils.showToast("没有可供打开的链接");
    		            return;
    		        }
    		        
    		        Intent intent = new Intent(context, WebActivity.class);
    		        intent.setData(Uri.parse(url));
    		        intent.putExtra("POLITICS_NAME", name);
    		        context.startActivity(intent);
    			}else {
    				ToastUtils.showToast("敬请期待..");
    			}
    		} else {
    			if("天气查询".equals(name)) {
        			Intent intent = new Intent(context, WeatherActivity.class);
        			intent.putExtra("cityCode", "CHXJ300010");
        			context.startActivity(intent);
        		} else if("建言献策".equals(name)) {
        			// This tile requires login; guests get the login toast and the login screen.
        			if(User.isAlreadyLogined()) {
        				context.startActivity(new Intent(context, NewsHotLineActivity.class));
        			} else {
        				ToastUtils.showToast("请先登录");
        				context.startActivity(new Intent(context, UserLoginActivity2.class));
        			}
        		} else if("能源缴费".equals(name)) {
        			// Opens a WeChat mini program using the tile's original id and app id.
        			startWx(context, bean.getOriginalid(), bean.getAppid());
        		} else if("党建答题".equals(name)) {
        			context.startActivity(new Intent(context, PartyBuildAnswerListActivity.class));
        		}
    		}
    	}
	}
	
	//我来说列表点击评论跳回详情页面
	public static void openMyShowAllCommentActivity(Context context,NewBaoLiaoDetail.DataBean data){
		Intent intent = new Intent(context,MyShowAllCommentActivity.class);
		intent.putExtra(MyShowAllCommentActivity.EXTRA_BEAN, data);
		context.startActivity(intent);
	}
	//我来说详情评论点击回复
	public static void openReplyCountActivity(Context context,NewBaoLiaoDetail.DataBean.CommentArrBean data){
		// The three reply-screen overloads differ by bean type and extra key. Detail comments use
		// EXTRA_DETAIL_REPLY_BEAN, and all-comments replies use EXTRA_ME_REPLY_BEAN. The last
		// overload also sends CONTENT_TITLE and CONTENT_ID.
		Intent intent = new Intent(context,ReplyCountActivity.class);
		intent.putExtra(ReplyCountActivity.EXTRA_DETAIL_REPLY_BEAN, data);
		context.startActivity(intent);
	}
	//全部评论回复
	public static void openReplyCountActivity(Context context,MyShowAllCommentBean.DataBean.ReplyListBean data){
		Intent intent = new Intent(context,ReplyCountActivity.class);
		intent.putExtra(ReplyCountActivity.EXTRA_ME_REPLY_BEAN, data);
		context.startActivity(intent);
	}
	
	public static void openReplyCountActivity(Context context,NewBaoLiaoDetail.DataBean.CommentArrBean bean,String contentTitle,int contentId){
		Intent intent = new Intent(context,ReplyCountActivity.class);
		intent.putExtra(ReplyCountActivity.EXTRA_DETAIL_REPLY_BEAN,bean);
		intent.putExtra("CONTENT_TITLE",contentTitle);
		intent.putExtra("CONTENT_ID",contentId);
		context.startActivity(intent);
	}
	//商城搜索跳转
	public static void openShopSearchActivity(Context context){
		Intent intent = new Intent(context, ShopSearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}
	
	public static void openShopSearchResultActivity(Context context,String title,int cateId){
		// cateId selects the category and key_word the search text; openContent passes an empty
		// keyword.
		Intent intent = new Intent(context, ShopSearchResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("cateId", cateId);
		intent.putExtra("key_word", title);
		context.startActivity(intent);
	}
	
	public static void openShopProductDtailActivity(Context context,int commodityId){
		// Product detail requires login. Guests go to the login screen without a toast.
		if(User.isAlreadyLogined()) {
			Intent intent = new Intent(context, ShopProductDtailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("commodityId", commodityId);
			context.startActivity(intent);
		} else {
			context.startActivity(new Intent(context,UserLoginActivity2.class));
		}
		
	}
	
	public static void openStoreOrderDetailActivity(Context context,String productId,int type){
	}
	
	/**
	 * 打开商城主页
	 */
	private static void openShopProductMainActivity(Context context) {
		Intent intent = new Intent(context, ShopIntegralMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}
	
	/**商城支付dialog**/
	public static ShopPayDialog openShopPayDialog(Context context ,double payAmount,int remainTime,int type,ShopPayResultOnClickListener payResultOnClickListener,DialogInterface.OnKeyListener onKeyListener,ShopOrderResultOnClickListener orderResultOnClickListener){
		// Returns the shown dialog so the caller keeps a handle to it. The key listener is
		// attached before show, so the caller can handle key presses such as back.
		ShopPayDialog dialog = new ShopPayDialog(context,payAmount,remainTime,type,payResultOnClickListener,orderResultOnClickListener);
		dialog.setOnKeyListener(onKeyListener);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
		window.getDecorView().setPadding(0, 0, 0, 0);  
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
		return dialog;
	}
	
	/*********积分商城订单展示Dialog***********/
	public static void openShopCanlceOrderDialog(Context context,DialogInterface.OnKeyListener onKeyListener,ShopOrderResultOnClickListener orderResultOnClickListener){
		// Uses the same full-width, content-height window setup, but centred instead of
		// bottom-anchored.
		ShopCanlceOrderDialog dialog = new ShopCanlceOrderDialog(context,orderResultOnClickListener);
		dialog.setOnKeyListener(onKeyListener);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.show();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
	
	//广告视频页面
	public static void openAdVideoActivity(Context context,String url){
		// The ad video URL is passed as a plain "url" extra, not as intent data.
		Intent intent = new Intent(context, AdVideoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
        context.startActivity(intent);
	}
	
	private static void startWx(Context context, String userName, String appId) {
		// Launches a WeChat mini program in its release version. An empty userName, the mini
		// program's original id, shows a failure toast. If WeChat is not installed, an install
		// toast is shown and nothing else happens.
		if(!TextUtils.isEmpty(userName)) {
		
			if(!DeviceUtils.isWeChatAppInstalled(context)){
		        ToastUtils.showToast("请安装微信客户端！");
		        return ;
		    }
			
			// An empty appId falls back to this fixed id when creating the IWXAPI.
			String wx_appId = TextUtils.isEmpty(appId) ? "YOUR_WECHAT_APP_ID" : appId;
		    IWXAPI api = WXAPIFactory.createWXAPI(context, wx_appId);
	        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
	        req.userName = userName; // 填小程序原始id
	        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
	        api.sendReq(req);
		} else {
			ToastTools.showToast(context, "打开小程序失败");
		}
	}
}
