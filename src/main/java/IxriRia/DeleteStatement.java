package IxriRia;

/** DELETE FROM table [WHERE]. */
class DeleteStatement extends ModifyQuery {
}
