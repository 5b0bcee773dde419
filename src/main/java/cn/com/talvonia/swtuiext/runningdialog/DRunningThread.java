/*
 * Runs the service on a worker thread and, whether run returns or throws, asks the UI thread
 * through syncExec to close the dialog; exceptions from the service and from closing are
 * swallowed.
 */
package cn.com.talvonia.swtuiext.runningdialog;

import org.eclipse.swt.widgets.Display;

public class DRunningThread implements Runnable{
    private IRunningService rs;
    private DRunningDialog rd;

    DRunningThread(IRunningService rs, DRunningDialog rd) {
        this.rs = rs;
        this.rd = rd;
    }

    @Override
    public void run() {
        try{
            rs.run();
        }catch (Exception e){
            closeDialog();
            return;
        }
        closeDialog();
    }
    private void closeDialog(){
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                try {
                    rd.closeDialog();
                } catch (Exception e) {}
            }
        });
    }
}
