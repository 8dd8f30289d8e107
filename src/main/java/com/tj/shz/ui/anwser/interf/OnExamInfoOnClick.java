package com.tj.shz.ui.anwser.interf;

public interface OnExamInfoOnClick {
         /**
          * examId is the id of the clicked exam paper.
          */
         void OnExamInfo(int examId);
}
