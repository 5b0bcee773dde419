/*
 * Window that runs an IRunningService in the background and shows its two status lines, with a
 * pause/continue button and a cancel button. init starts two daemon threads. DRunningThread calls
 * rs.run and closes the window when it returns or throws. DRunningStateThread copies the service's
 * status strings into the labels every 300 ms until the shell is disposed. Pausing and stopping
 * only set the service's flags, and the service must act on them; cancel goes through doClose,
 * which asks for confirmation and then waits for over before disposing the shell.
 */
package cn.com.talvonia.swtuiext.runningdialog;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.listener.ClickListener;
import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.utils.DLoadingUtils;
import cn.com.talvonia.swtui.utils.DMessageUtil;
import cn.com.talvonia.swtui.widgets.DButton;
import cn.com.talvonia.swtui.widgets.DLabel;
import cn.com.talvonia.swtui.window.IWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 正在执行对话框
 */
public class DRunningDialog extends IWindow{
    private static final String TITLE = "";
    /**
     * CONTENT_HEIGHT pixels at the top hold the two labels, and the rest of the window height
     * holds the buttons.
     */
    private static final int WIDTH = 540;
    private static final int HEIGHT = 160;
    private static final int CONTENT_HEIGHT = 80;

    private DLabel label1;
    private DLabel label2;
    private DButton startBtn;
    private DButton cancelBtn;

    /**
     * Shared with both worker threads; the dialog only sets its flags and reads isPause and
     * isOver.
     */
    private IRunningService rs;

    public DRunningDialog(IRunningService rs){
        super(null, DUI.WINDOW_STYLE_CLOSE, TITLE, WIDTH, HEIGHT);
        this.rs = rs;
    }

    /**
     * label1 is null until createWindow has built it; the tooltip repeats the text so a line cut
     * off at the label width can still be read in full.
     */
    public void setShow1(String str1){
        label1.setText(str1);
        label1.setToolTipText(str1);
    }
    public void setShow2(String str2){
        label2.setText(str2);
        label2.setToolTipText(str2);
    }

    @Override
    public void createWindow(Composite composite) {
        composite.setLayout(new FormLayout());
        Composite composite1 = new Composite(composite, SWT.NONE);
        composite1.setBackground(composite.getBackground());
        Composite composite2 = new Composite(composite, SWT.NONE);
        composite2.setBackground(composite.getBackground());
        // composite1 spans the full width from y=0 to y=80, and composite2 is attached to its
        // bottom edge and stretches to the window's bottom.
        DLayoutUtils.setFormLayout(composite1, new FormAttachment(0, 0), new FormAttachment(0, 0), new FormAttachment(100, 0), new FormAttachment(0, CONTENT_HEIGHT));
        DLayoutUtils.setFormLayout(composite2, new FormAttachment(composite1, 0, SWT.BOTTOM), new FormAttachment(0, 0), new FormAttachment(100, 0), new FormAttachment(100, 0));
        createContent(composite1);
        createBtns(composite2);
    }
    private void createContent(Composite comp){
        comp.setLayout(new FormLayout());
        label1 = new DLabel(comp, "");
        label2 = new DLabel(comp, "");

        // label1 occupies y 20..40, inset 10 px on both sides; label2 starts 10 px below it and
        // ends 30 px below it, so both rows are 20 px tall.
        DLayoutUtils.setFormLayout(label1, new FormAttachment(0, 20), new FormAttachment(0, 10), new FormAttachment(100, -10), new FormAttachment(0, 40));
        DLayoutUtils.setFormLayout(label2, new FormAttachment(label1, 10, SWT.BOTTOM), new FormAttachment(0, 10), new FormAttachment(100, -10), new FormAttachment(label1, 30, SWT.BOTTOM));

    }
    private void createBtns(Composite comp){
        comp.setLayout(new FormLayout());
        int top_offset = 15;
        int margin = 10;
        int btnWidth = 73;
        int btnHeigh = 23;

        startBtn = new DButton(comp, "暂停");
        // The two buttons are centred as a pair around the 50% line with a 10 px gap: startBtn
        // runs from centre-78 to centre-5 (margin/2 = 5, plus width 73), cancelBtn from centre+5
        // to centre+78, both 23 px tall and 15 px down.
        DLayoutUtils.setFormLayout(startBtn, new FormAttachment(0, top_offset), new FormAttachment(50, -margin/2-btnWidth), new FormAttachment(50, -margin/2), new FormAttachment(0, top_offset+btnHeigh));
        cancelBtn = new DButton(comp, "取消");
        DLayoutUtils.setFormLayout(cancelBtn, new FormAttachment(0, top_offset), new FormAttachment(50, margin/2), new FormAttachment(50, margin/2+btnWidth), new FormAttachment(0, top_offset+btnHeigh));

        startBtn.setClickListener(new ClickListener() {
            @Override
            public void click(MouseEvent me) {
                // The choice follows the service state, not the button text: a paused service
                // resumes, and anything else pauses.
                if(DRunningDialog.this.rs.isPause()){
                    dealStart();
                }else {
                    dealPause();
                }
            }
        });
        cancelBtn.setClickListener(new ClickListener() {
            @Override
            public void click(MouseEvent me) {
                // The window stays open when doClose returns false, which happens when the user
                // declines to stop a running service.
                if(doClose(null)){
                    closeDialog();
                }
            }
        });
    }

    private void dealStart(){
        startBtn.setText("暂停");
        rs.setStart();
    }
    private void dealPause(){
        startBtn.setText("继续");
        rs.setPause();
    }
    /**
     * 停止未结束的服务并关闭窗口
     */
    void closeDialog(){
        // Stops an unfinished service and disposes the shell without waiting. DRunningThread calls
        // this again after run returns, and the disposed check then skips a second dispose.
        if(rs != null && !rs.isOver()){
            rs.setStop();
        }
        if(getShell() != null && !getShell().isDisposed()){
            getShell().dispose();
        }
    }

    /**
     * 执行此窗口时需要执行的代码
     */
    @Override
    public void init() {
        // A failure while starting either thread closes the dialog, which also stops the service.
        try {
            // 守护线程：窗口关闭、事件循环结束后不阻止程序退出
            DRunningThread rt = new DRunningThread(rs, this);
            Thread runThread = new Thread(rt, "运行service的线程");
            runThread.setDaemon(true);
            runThread.start();
            // The refresher ends by itself once it finds the shell disposed.
            DRunningStateThread rst = new DRunningStateThread(rs, this);
            Thread stateThread = new Thread(rst, "刷新页面状态的线程");
            stateThread.setDaemon(true);
            stateThread.start();
        } catch (Exception e) {
            closeDialog();
        }
    }

    /**
     * 关闭这个对话框前的处理
     */
    @Override
    public boolean doClose(MouseEvent e) {
        // The service is asked to pause while the confirmation is open; if the user declines, it
        // stays paused and the button reads continue.
        if(!rs.isOver()){
            dealPause();
            // OK sets stop (which also sets pause); any other answer keeps the window open.
            int res = DMessageUtil.confirm(DUI.MSGDLG_STYLE_NORMAL, DUI.MSGDLG_TITLE_INFO, "执行还没有结束，\n您确定要结束本次执行吗？");
            if(res==DUI.MSGDLG_EVENT_OK){
                rs.setStop();
            }else {
                return false;
            }
            // Blocks with a loading indicator until run0 returns or throws after setStop.
            DLoadingUtils.loadingThread(getShell(),new Thread(new Runnable() {
                @Override
                public void run() {
                    // The wait ends only when the service reports over, which BaseRunningService
                    // sets in run's finally block; interrupts are ignored and polling continues.
                    while (! DRunningDialog.this.rs.isOver()) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }));
        }
        // A service that has already finished closes at once with no prompt.
        return true;
    }
}
