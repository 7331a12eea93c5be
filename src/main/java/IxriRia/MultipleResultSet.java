/*
 * Steps through the results of a statement that holds several commands and exposes whichever
 * cursor is current through the ResultCursor methods. nextResult() closes the current cursor and
 * command, advances the statement and executes the next command with the statement's execution
 * context. Cursor calls are forwarded to the current result, with fixed answers when there is
 * none, and failures are rethrown as DriverException.
 */
package IxriRia;

public class MultipleResultSet implements MultiResult, ResultCursor {
   private DriverStatement statement;
   private ResultCursor currentResult;

   /**
    * The initial cursor may be null; navigation then reports no rows until nextResult supplies
    * one.
    */
   public MultipleResultSet(DriverStatement statement, ResultCursor currentResult) throws DriverException {
      this.statement = statement;
      this.currentResult = currentResult;
   }

   /**
    * The old cursor and the statement's current command are closed before advancing, so earlier
    * results can no longer be read after this call. It returns false when the statement was
    * cancelled, has no further command, or the command produced no cursor. A missing command
    * throws, and every exception raised here, including that one, is rewrapped as DriverException.
    */
   @Override
   public boolean nextResult() throws DriverException {
      try {
         if (this.currentResult != null) {
            this.currentResult.close();
         }

         if (this.statement.getCurrentCommand() != null) {
            this.statement.getCurrentCommand().close();
         }

         if (!this.statement.isCancelled() && this.statement.nextCommand()) {
            StatementCommand command = this.statement.getCurrentCommand();
            if (command == null) {
               throw new DriverException("CDataStatement", PlatformUtil.formatMessage("No statement to execute."));
            } else {
               ResultCursor result = command.execute(this.statement.getExecutionContext());
               if (result == null) {
                  return false;
               } else {
                  this.currentResult = result;
                  return true;
               }
            }
         } else {
            return false;
         }
      } catch (Exception e) {
         throw new DriverException("MultipleResultSet", PlatformUtil.getMessage(e));
      }
   }

   @Override
   public boolean isUpdateResult() {
      // True only when a cursor exists and it is an UpdateResult.
      return this.currentResult == null || !(this.currentResult instanceof UpdateResult) ? false : true;
   }

   @Override
   public boolean next() throws DriverException {
      try {
         if (this.currentResult == null) {
            return false;
         } else {
            return this.currentResult.next();
         }
      } catch (Exception e) {
         throw new DriverException("MultipleResultSet", PlatformUtil.getMessage(e), e);
      }
   }

   @Override
   public boolean previous() throws DriverException {
      try {
         if (this.currentResult == null) {
            return false;
         } else {
            return this.currentResult.previous();
         }
      } catch (Exception e) {
         throw new DriverException("MultipleResultSet", PlatformUtil.getMessage(e), e);
      }
   }

   @Override
   public boolean moveTo(int row) throws DriverException {
      try {
         if (this.currentResult == null) {
            return false;
         } else {
            return this.currentResult.moveTo(row);
         }
      } catch (Exception e) {
         throw new DriverException("MultipleResultSet", PlatformUtil.getMessage(e), e);
      }
   }

   /**
    * Closes the cursor first and then the statement that produced it.
    */
   @Override
   public void close() throws DriverException {
      try {
         if (this.currentResult != null) {
            this.currentResult.close();
         }

         if (this.statement != null) {
            this.statement.close();
         }

      } catch (Exception e) {
         throw new DriverException("MultipleResultSet", PlatformUtil.getMessage(e), e);
      }
   }

   @Override
   public ColumnMetadata[] getColumns() throws DriverException {
      try {
         return this.currentResult == null ? null : this.currentResult.getColumns();
      } catch (Exception e) {
         throw new DriverException("MultipleResultSet", PlatformUtil.getMessage(e), e);
      }
   }

   /**
    * Unlike next(), this makes no null check, so a call with no current cursor ends up as a
    * DriverException from the catch block.
    */
   @Override
   public Object getValue(int index) throws DriverException {
      try {
         return this.currentResult.getValue(index);
      } catch (Exception e) {
         throw new DriverException("MultipleResultSet", PlatformUtil.getMessage(e), e);
      }
   }

   @Override
   public Object getValue(int index, int type) throws Exception {
      try {
         return this.currentResult.getValue(index, type);
      } catch (Exception e) {
         throw new DriverException("MultipleResultSet", PlatformUtil.getMessage(e), e);
      }
   }

   @Override
   public int getColumnCount() {
      // Zero when there is no current cursor, whereas getRowCount reports -1 in that case.
      return this.currentResult != null ? this.currentResult.getColumnCount() : 0;
   }

   @Override
   public int getRowCount() throws Exception {
      return this.currentResult != null ? this.currentResult.getRowCount() : -1;
   }

   @Override
   public void setListener(RowListener listener) {
      // Forwarded directly to the current cursor; exceptions here are not wrapped.
      this.currentResult.setListener(listener);
   }

   public ResultCursor getCurrentResult() {
      return this.currentResult;
   }
}
