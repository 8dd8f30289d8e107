/*
 * 直播间“网友互动”页（live1.html 白色、live2.html 黑色、live3.html 蓝色，LiveRoomCommentFragment）的脚本。
 * Java 调用：setBody(data) 放入一页评论（data 为评论接口的 data：total、list[{id, memberName, memberImg,
 * comment, createTime, topCount, isToped}]；点了“加载更多”后的一页接在后面，否则整页替换），
 * setCommentTop(id, topCount)（点赞成功，显示新的点赞数）。
 * 页面调用 window.java.onClickMoreComment()、onClickTopComment(id, isToped)、
 * onClickComment(id, 1, 0)（回复这条评论：Java 把后两个数作为评论类型 1 和嘉宾发言 id 0 传给发表页）。
 */
var appending = false;
var shown = 0;

function esc(s) {
    return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;')
        .replace(/>/g, '&gt;').replace(/"/g, '&quot;').replace(/'/g, '&#39;');
}

function setBody(data) {
    var box = document.getElementById('list');
    var list = data && data.list ? data.list : [];
    var html = '';
    for (var i = 0; i < list.length; i++) {
        var cm = list[i];
        html += '<li data-id="' + esc(cm.id) + '"><b>' + esc(cm.memberName) + '</b> <span class="time">'
            + esc(cm.createTime) + '</span><p>' + esc(cm.comment) + '</p><span class="zan'
            + (cm.isToped == 1 ? ' done' : '') + '" onclick="zan(\'' + esc(cm.id) + '\', this)">赞 <i>'
            + esc(cm.topCount) + '</i></span> <span class="reply" onclick="java.onClickComment(\''
            + esc(cm.id) + '\', 1, 0)">回复</span></li>';
    }
    if (!appending) {
        box.innerHTML = '';
        shown = 0;
    }
    appending = false;
    box.innerHTML += html;
    shown += list.length;
    var total = data && data.total ? data.total : 0;
    document.getElementById('empty').style.display = shown ? 'none' : '';
    document.getElementById('more').style.display = shown < total ? '' : 'none';
}

function more() {
    appending = true;
    java.onClickMoreComment();
}

function zan(id, el) {
    if (el.className.indexOf('done') < 0) {
        java.onClickTopComment(id, 0);
    }
}

function setCommentTop(id, topCount) {
    var zans = document.querySelectorAll('li[data-id="' + id + '"] .zan');
    for (var i = 0; i < zans.length; i++) {
        zans[i].getElementsByTagName('i')[0].innerHTML = esc(topCount);
        zans[i].className = 'zan done';
    }
}
