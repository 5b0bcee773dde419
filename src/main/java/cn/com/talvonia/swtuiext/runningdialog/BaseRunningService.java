/*
 * Base class for long-running jobs shown by the running dialog. Subclasses put the work in run0
 * and read the volatile pause and stop flags themselves. run records start and end times and
 * raises over when run0 finishes. The UI side writes the flags and reads the status strings and
 * over from other threads.
 */
package cn.com.talvonia.swtuiext.runningdialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseRunningService implements IRunningService {
    
    protected volatile boolean pause = false;
    protected volatile boolean stop = false;
    
    public boolean isPause() {
        return pause;
    }
    public void setPause() {
        this.pause = true;
    }
    public void setStart() {
        this.pause = false;
    }
    /**
     * Stop also sets pause, so isPause reports true after a stop; nothing here clears stop again.
     */
    public void setStop() {
        this.pause = true;
        this.stop = true;
    }

    /**
     * over is volatile because the dialog's threads poll it to detect completion; succ and the
     * strings are plain fields.
     */
    protected volatile boolean over = false;

    public boolean isOver() {
        return over;
    }
    
    protected boolean succ = false;

    public boolean isSucc() {
        return succ;
    }

    protected String start_time = "";
    protected String end_time = "";
    
    public String getStartTime() {
        return start_time;
    }
    public String getEndTime() {
        return end_time;
    }

    protected String showStr1 = "";
    protected String showStr2 = "";
    public String getShowStr1() {
        return showStr1;
    }
    public String getShowStr2() {
        return showStr2;
    }

    /**
     * over and end_time are set when run0 returns or throws; succ stays as run0 left it.
     */
    public void run() throws Exception{
        // Both stamps are local-clock strings in the yyyy-MM-dd_HH-mm-ss pattern and stay empty
        // until run is called.
        start_time = getTimeStr("yyyy-MM-dd_HH-mm-ss");
        try {
            run0();
        } finally {
            end_time = getTimeStr("yyyy-MM-dd_HH-mm-ss");
            over = true;
        }
    }

    private String getTimeStr(String format){
        SimpleDateFormat df = new SimpleDateFormat(format);//设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }
    
    protected abstract void run0() ;
    
}
