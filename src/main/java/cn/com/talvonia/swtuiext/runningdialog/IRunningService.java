/*
 * Contract between DRunningDialog and a background job: the UI writes pause and stop flags and
 * reads status and completion back by polling.
 */
package cn.com.talvonia.swtuiext.runningdialog;

public interface IRunningService {
    public boolean isPause();
    public void setPause();
    public void setStart();
    public void setStop();

    public boolean isOver();
    public boolean isSucc();

    public String getStartTime();
    public String getEndTime();
    public String getShowStr1();
    public String getShowStr2();

    public void run() throws Exception;
}
