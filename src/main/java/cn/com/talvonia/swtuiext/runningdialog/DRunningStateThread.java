/*
 * Background loop that, every 300 ms, switches to the SWT UI thread through syncExec and copies
 * the service's two status strings into the dialog's labels. It exits once the dialog or its shell
 * is missing or disposed. Any exception in the loop shows an alert instead.
 */
package cn.com.talvonia.swtuiext.runningdialog;

import cn.com.talvonia.swtui.utils.DMessageUtil;

import org.eclipse.swt.widgets.Display;

public class DRunningStateThread implements Runnable{
    int sleepTime = 300;
    private IRunningService rs;
    private DRunningDialog rd;

    DRunningStateThread(IRunningService rs, DRunningDialog rd) {
        this.rs = rs;
        this.rd = rd;
    }

    private boolean breakFlag = false;

    @Override
    public void run(){
        try{
            for(;;){
                Display.getDefault().syncExec(new Runnable() {
                    @Override
                    public void run() {
                        if(rd!=null&&rd.getShell()!=null&&!rd.getShell().isDisposed() ){
                            rd.setShow1(rs.getShowStr1());
                            rd.setShow2(rs.getShowStr2());
                        }else {
                            // Set inside the UI runnable and read after syncExec returns, because
                            // syncExec blocks until the runnable has run.
                            breakFlag = true;
                        }
                    }
                });
                if(breakFlag){
                    break;
                }
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {}
            }
        }catch (Exception e){
            Display.getDefault().syncExec(new Runnable() {
                @Override
                public void run() {
                    DMessageUtil.alertInfo("系统运行时异常，请联系运维人员");
                }
            });
        }

    }
}
