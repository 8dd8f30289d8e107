/*
 * 图文详情模板（001.html、002.html 共用）。页面由 NewsDetailTemplateActivity 填充：
 * 加载完成后 Java 调用 setBody(body, color)，页面再通过 window.java.getBody() 取内容的 JSON。
 * Java 调用的函数：setBody、setTop、changedToTop、setCommentTop、setMoreCommentReply、
 * changeWeMediaSubscribeStatus、setVoteResult、stopMedia；其余交互都调用 window.java 的方法。
 */
var data = null;
var color = '#228CDE';

function $(id) {
    return document.getElementById(id);
}

function esc(s) {
    return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;')
        .replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}

function show(id, visible) {
    $(id).style.display = visible ? '' : 'none';
}

function setBody(body, c) {
    if (c) {
        color = c;
    }
    data = JSON.parse(java.getBody());
    if ($('top-image')) {
        $('top-image').innerHTML = data.imgUrl ? '<img src="' + esc(data.imgUrl) + '">' : '';
    }
    $('title').innerHTML = esc(data.title);
    $('subtitle').innerHTML = esc(data.subtitle);
    $('source').innerHTML = esc(data.source);
    $('time').innerHTML = esc(data.publishTime);
    $('text').innerHTML = body || data.text || '';
    bindText();
    show('media', data.selfChannelOrNot);
    $('media-name').innerHTML = esc(data.selfChannelName);
    $('top-count').innerHTML = data.topCount;
    renderAds();
    renderVote();
    renderRelated();
    renderComments();
    var buttons = document.querySelectorAll('.accent');
    for (var i = 0; i < buttons.length; i++) {
        buttons[i].style.color = color;
    }
}

/** 正文里的图片、视频和内容链接 */
function bindText() {
    var imgs = $('text').getElementsByTagName('img');
    var urls = [];
    for (var i = 0; i < imgs.length; i++) {
        urls.push(imgs[i].src);
    }
    for (var j = 0; j < imgs.length; j++) {
        (function (index) {
            imgs[index].onclick = function () {
                java.onClickImage(JSON.stringify(urls), urls[index], String(index));
            };
        })(j);
    }
    var videos = $('text').getElementsByTagName('video');
    for (var k = 0; k < videos.length; k++) {
        videos[k].onclick = function () {
            this.pause();
            java.onClickVideo(this.currentSrc || this.src);
        };
    }
    var links = $('text').getElementsByTagName('a');
    for (var m = 0; m < links.length; m++) {
        if (links[m].getAttribute('data-content-id')) {
            links[m].onclick = function () {
                java.onClickContentLink(this.getAttribute('data-content-id'), this.getAttribute('data-id'),
                    this.getAttribute('data-type'));
                return false;
            };
        }
    }
}

function renderAds() {
    var ads = data.ads || [];
    var html = '';
    for (var i = 0; i < ads.length; i++) {
        html += '<div class="ad" onclick="java.onClickAd(\'' + esc(ads[i].adId) + '\')">'
            + (ads[i].imgUrl ? '<img src="' + esc(ads[i].imgUrl) + '">' : '')
            + '<span>' + esc(ads[i].title) + '</span></div>';
    }
    $('ads').innerHTML = html;
}

function renderVote() {
    var vote = data.vote;
    show('vote', vote && vote.voteId > 0);
    if (!vote || !(vote.voteId > 0)) {
        return;
    }
    var html = '<h3>' + esc(vote.title) + '</h3>';
    var topics = vote.subtopicList || [];
    for (var i = 0; i < topics.length; i++) {
        var items = topics[i].itemList || [];
        html += '<p>' + esc(topics[i].subtopicTitle) + '</p>';
        for (var j = 0; j < items.length; j++) {
            html += '<label><input type="' + (topics[i].multiselect == 1 ? 'checkbox' : 'radio')
                + '" name="t' + i + '" value="' + esc(items[j].itemId) + '"> ' + esc(items[j].title)
                + ' <span class="count">' + esc(items[j].count) + '</span></label><br>';
        }
    }
    html += '<button id="vote-submit" onclick="submitVote()">投票</button>';
    $('vote').innerHTML = html;
}

function submitVote() {
    var checked = [];
    var inputs = $('vote').getElementsByTagName('input');
    for (var i = 0; i < inputs.length; i++) {
        if (inputs[i].checked) {
            checked.push(inputs[i].value);
        }
    }
    java.submitVote(String(data.vote.voteId), checked.join(','), String(data.vote.drawRaffleId || ''));
}

/** 投票结果：带投票的内容 JSON（vote.subtopicList 里有各项票数）或投票接口的数据 */
function setVoteResult(json) {
    var result = typeof json === 'string' ? JSON.parse(json) : json;
    if (result && result.vote && result.vote.voteId > 0) {
        data.vote = result.vote;
        renderVote();
    } else if (result && result.vote && data.vote) {
        // 投票接口的数据只有各项票数（vote.itemList）：写进页面的投票里
        var counts = {};
        var rows = result.vote.itemList || [];
        for (var k = 0; k < rows.length; k++) {
            counts[rows[k].itemId] = rows[k].count;
        }
        var topics = data.vote.subtopicList || [];
        for (var i = 0; i < topics.length; i++) {
            var items = topics[i].itemList || [];
            for (var j = 0; j < items.length; j++) {
                if (counts[items[j].itemId] != null) {
                    items[j].count = counts[items[j].itemId];
                }
            }
        }
        renderVote();
    }
    var button = $('vote-submit');
    if (button) {
        button.disabled = true;
        button.innerHTML = '已投票';
    }
}

function renderRelated() {
    var list = data.relatedList || [];
    show('related', list.length > 0);
    var html = '';
    for (var i = 0; i < list.length; i++) {
        html += '<li onclick="java.onClickRelatedContent(\'' + esc(list[i].id) + '\')">' + esc(list[i].title)
            + ' <span class="time">' + esc(list[i].publishTime) + '</span></li>';
    }
    $('related-list').innerHTML = html;
}

function renderComments() {
    var list = data.commentList || [];
    var html = '';
    for (var i = 0; i < list.length; i++) {
        var cm = list[i];
        html += '<li id="comment-' + esc(cm.id) + '"><b>' + esc(cm.memberName) + '</b> <span class="time">'
            + esc(cm.createTime) + '</span><p>' + esc(cm.comment) + '</p>'
            + '<span class="zan' + (cm.isToped == 1 ? ' done' : '') + '" onclick="topComment(\'' + esc(cm.id) + '\')">赞 '
            + '<i>' + esc(cm.topCount) + '</i></span> '
            + '<span class="accent" onclick="java.onClickReplyComment(\'' + esc(cm.id) + '\')">回复</span>';
        if (cm.replyCount > 0) {
            html += ' <span class="accent" onclick="java.onClickMoreCommentReply(\'' + esc(cm.id) + '\', \''
                + esc(cm.replyIds) + '\')">查看' + esc(cm.replyCount) + '条回复</span>';
        }
        html += '<ul class="replies"></ul></li>';
    }
    $('comment-list').innerHTML = html || '<li>暂无评论</li>';
}

function topComment(id) {
    var li = $('comment-' + id);
    if (li && li.querySelector('.zan').className.indexOf('done') < 0) {
        java.onClickTopComment(id);
    }
}

function setTop(count) {
    $('top-count').innerHTML = count;
}

function changedToTop() {
    $('top').className += ' done';
}

function setCommentTop(id, count) {
    var li = $('comment-' + id);
    if (li) {
        li.querySelector('.zan i').innerHTML = count;
        li.querySelector('.zan').className += ' done';
    }
}

/** 一条评论的回复：result 是评论接口的回答（data.list） */
function setMoreCommentReply(id, result) {
    var li = $('comment-' + id);
    var answer = typeof result === 'string' ? JSON.parse(result) : result;
    var list = answer && answer.data && answer.data.list ? answer.data.list : [];
    var html = '';
    for (var i = 0; i < list.length; i++) {
        html += '<li><b>' + esc(list[i].memberName) + '</b>：' + esc(list[i].comment) + '</li>';
    }
    if (li) {
        li.querySelector('.replies').innerHTML = html;
    }
}

function changeWeMediaSubscribeStatus(status) {
    $('subscribe').innerHTML = status == 1 ? '已订阅' : '+ 订阅';
}

function stopMedia() {
    var media = document.querySelectorAll('video, audio');
    for (var i = 0; i < media.length; i++) {
        media[i].pause();
    }
}
