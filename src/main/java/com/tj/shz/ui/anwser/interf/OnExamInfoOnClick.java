package com.tj.shz.ui.anwser.interf;

public interface OnExamInfoOnClick {
         /**
          * position is the index of the clicked item in its list.
          */
         void OnExamInfo(int position);
}
