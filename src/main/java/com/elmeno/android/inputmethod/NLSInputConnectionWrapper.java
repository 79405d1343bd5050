/*
 * Binder service object that forwards each editor operation it receives over IPC to one of two
 * targets: another INLSInputConnectionWrapper when one has been set, otherwise a local
 * InputConnection. The two targets live in mutable fields filled by the constructor or the
 * setters. The choice between them is made afresh on every call, so switching targets mid-session
 * redirects all later calls. Before delegating, each method clears the Binder calling identity so
 * the target runs as this process rather than the remote caller, and it restores that identity in
 * finally. With neither target set, calls log a warning and return null or false.
 */
package com.elmeno.android.inputmethod;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;

public class NLSInputConnectionWrapper extends INLSInputConnectionWrapper.Stub {
    private static final String TAG = "NLSInputConnectionWrapper";

    /**
     * Local editor connection; used only while mNLSInputConnectionWrapper is null.
     */
    private InputConnection mInputConnection;
    /**
     * When non-null this takes precedence over mInputConnection even if both are set; its calls
     * may throw RemoteException, which propagates to this object's caller.
     */
    private INLSInputConnectionWrapper mNLSInputConnectionWrapper;

    /**
     * Leaves both targets null, so every call returns null or false until a setter runs.
     */
    public NLSInputConnectionWrapper() {
    }

    public NLSInputConnectionWrapper(InputConnection connection) {
        mInputConnection = connection;
    }

    /**
     * Can be called at any time; the next incoming call uses the new connection, but it is ignored
     * while a wrapper target is set.
     */
    public void setInputConnection(InputConnection connection) {
        mInputConnection = connection;
    }

    /**
     * Passing null makes the next call fall back to the local InputConnection.
     */
    public void setNLSInputConnectionWrapper(INLSInputConnectionWrapper nlsInputConnectionWrapper) {
        mNLSInputConnectionWrapper = nlsInputConnectionWrapper;
    }

    /**
     * n is the maximum number of characters to return; null comes back both when no target is set
     * and when the target itself returns null.
     */
    public CharSequence getTextBeforeCursor(int n, int flags) throws RemoteException {
        // Cleared before delegating so permission checks in the target see this process's uid, not
        // the caller's; the finally restores the caller's identity once delegation ends.
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return null;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.getTextBeforeCursor(n, flags);
            }
            return mInputConnection.getTextBeforeCursor(n, flags);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    public CharSequence getTextAfterCursor(int n, int flags) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return null;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.getTextAfterCursor(n, flags);
            }
            return mInputConnection.getTextAfterCursor(n, flags);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * flags is passed through unchanged, e.g. GET_TEXT_WITH_STYLES asks for styled text; the
     * target decides whether to honour it.
     */
    public CharSequence getSelectedText(int flags) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return null;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.getSelectedText(flags);
            }
            return mInputConnection.getSelectedText(flags);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * Lengths count UTF-16 units, so a surrogate-pair emoji counts as 2 here but as 1 in the
     * code-point variant below.
     */
    public boolean deleteSurroundingText(int beforeLength, int afterLength) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.deleteSurroundingText(beforeLength, afterLength);
            }
            return mInputConnection.deleteSurroundingText(beforeLength, afterLength);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
            }
            return mInputConnection.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * newCursorPosition follows the InputConnection rule: 1 places the cursor just after the new
     * text, 0 just before it.
     */
    public boolean setComposingText(CharSequence text, int newCursorPosition) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.setComposingText(text, newCursorPosition);
            }
            return mInputConnection.setComposingText(text, newCursorPosition);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * start and end are offsets into the editor's text; the target decides what happens when they
     * are out of range or reversed.
     */
    public boolean setComposingRegion(int start, int end) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.setComposingRegion(start, end);
            }
            return mInputConnection.setComposingRegion(start, end);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    public boolean finishComposingText() throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.finishComposingText();
            }
            return mInputConnection.finishComposingText();
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * Same cursor rule as setComposingText; the committed text replaces any composing region in
     * the target.
     */
    public boolean commitText(CharSequence text, int newCursorPosition) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.commitText(text, newCursorPosition);
            }
            return mInputConnection.commitText(text, newCursorPosition);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * Equal start and end place a bare cursor with no selection, e.g. setSelection(3, 3).
     */
    public boolean setSelection(int start, int end) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.setSelection(start, end);
            }
            return mInputConnection.setSelection(start, end);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * editorAction is forwarded as-is, e.g. EditorInfo.IME_ACTION_DONE.
     */
    public boolean performEditorAction(int editorAction) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.performEditorAction(editorAction);
            }
            return mInputConnection.performEditorAction(editorAction);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    public boolean performContextMenuAction(int id) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.performContextMenuAction(id);
            }
            return mInputConnection.performContextMenuAction(id);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * Begin and end must reach the same target; if a setter switches targets between them,
     * endBatchEdit goes to a connection that never saw the matching begin.
     */
    public boolean beginBatchEdit() throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.beginBatchEdit();
            }
            return mInputConnection.beginBatchEdit();
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    public boolean endBatchEdit() throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.endBatchEdit();
            }
            return mInputConnection.endBatchEdit();
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * The event object is handed to the target unchanged; no key filtering happens here.
     */
    public boolean sendKeyEvent(KeyEvent event) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.sendKeyEvent(event);
            }
            return mInputConnection.sendKeyEvent(event);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * states is a bitmask of meta key states, e.g. KeyEvent.META_SHIFT_ON clears only shift.
     */
    public boolean clearMetaKeyStates(int states) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.clearMetaKeyStates(states);
            }
            return mInputConnection.clearMetaKeyStates(states);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    public boolean reportFullscreenMode(boolean enabled) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.reportFullscreenMode(enabled);
            }
            return mInputConnection.reportFullscreenMode(enabled);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * action and data pass through untouched, so their meaning is agreed between the sender and
     * the target alone.
     */
    public boolean performPrivateCommand(String action, Bundle data) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.performPrivateCommand(action, data);
            }
            return mInputConnection.performPrivateCommand(action, data);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * cursorUpdateMode is a bitmask such as CURSOR_UPDATE_IMMEDIATE; false means the target could
     * not honour it.
     */
    public boolean requestCursorUpdates(int cursorUpdateMode) throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return false;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.requestCursorUpdates(cursorUpdateMode);
            }
            return mInputConnection.requestCursorUpdates(cursorUpdateMode);
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * Only a wrapper target or a BaseInputConnection can supply text here; any other local
     * InputConnection yields null even though a connection is present.
     */
    public CharSequence getEditable() throws RemoteException {
        final long ident = Binder.clearCallingIdentity();
        if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
            Log.w(TAG, "mInputConnection is null. ");
            return null;
        }
        try{
            if (mNLSInputConnectionWrapper != null) {
                return mNLSInputConnectionWrapper.getEditable();
            }
            if (mInputConnection instanceof BaseInputConnection) {
                return ((BaseInputConnection) mInputConnection).getEditable();
            }

            return null;
        }finally{
            Binder.restoreCallingIdentity(ident);
        }
    }

    /**
     * Reports only that some target is set; it does not check whether the remote wrapper's process
     * or the editor behind the local connection is still alive.
     */
    public boolean isConnectionAlive() {
        final long ident = Binder.clearCallingIdentity();
        try {
            if (mInputConnection == null && mNLSInputConnectionWrapper == null) {
                Log.w(TAG, "mInputConnection is null. ");
                return false;
            }
            return true;
        } finally {
            Binder.restoreCallingIdentity(ident);
        }
    }
}
