package com.tj.update;

/**
 * Integer codes for update results, user choices, display styles and download outcomes.
 */
public class UpdateStatus 
{
	public final static int Yes                        = 0;
	public final static int No                         = 1;
	public final static int NoneWifi                   = 2;
	public final static int Timeout                    = 3;
	public final static int IsUpdate                   = 4;
    public final static int Update                     = 5;
    public final static int NotNow                     = 6;
    public final static int Ignore                     = 7;
    /**
     * The values repeat across groups (Yes, STYLE_DIALOG and DOWNLOAD_COMPLETE_FAIL are all 0), so
     * a code only has meaning within its own group.
     */
    public final static int STYLE_DIALOG               = 0;
    public final static int STYLE_NOTIFICATION         = 1;
    public final static int DOWNLOAD_COMPLETE_FAIL     = 0;
    public final static int DOWNLOAD_COMPLETE_SUCCESS  = 1;
    public final static int DOWNLOAD_NEED_RESTART      = 3;
}
