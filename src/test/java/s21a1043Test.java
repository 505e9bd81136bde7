/*
 * Starts the real s21a1043 JavaFX app on a fresh stage before each test and checks its labels,
 * text field and standard output. It presses buttons and sends Enter key releases by looking nodes
 * up in the scene. Every node read or write goes through fx, which queues a FutureTask with
 * Platform.runLater and waits for it, so the work runs on the FX thread. Standard output is
 * collected into one shared buffer, which is cleared after each launch.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//ヘッドレス(Monocle)で本物のs21a1043を起動し、画面の部品を操作するテスト
class s21a1043Test {
    /**
     * Static so the single System.setOut redirect in 準備 keeps writing into the same buffer for
     * every test.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Stage stage;

  @BeforeAll
  static void 準備(){
      System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
      // Platform.startup may run only once per JVM, which is why it sits in the BeforeAll method.
      Platform.startup(() -> {});
  }
  //mainと同じようにFXスレッドで起動する
  @BeforeEach
  void 起動() throws Exception{
      stage = fx(() -> {
          Stage s = new Stage();
          new s21a1043().start(s);
          return s;
      });
      // Cleared after start so that output printed during startup never satisfies a later contains
      // check.
      out.reset();
  }
  static <T> T fx(Callable<T> c) throws Exception{
      FutureTask<T> task = new FutureTask<>(c);
      Platform.runLater(task);
      // A timeout throws TimeoutException, and an exception thrown inside c comes back wrapped in
      // ExecutionException.
      return task.get(10, TimeUnit.SECONDS);
  }
  String 出力(){
      return out.toString(StandardCharsets.UTF_8);
  }
  Label suji(){
      return (Label) stage.getScene().lookup("#suji");
  }
  Label kekka(){
      VBox vb = (VBox) stage.getScene().getRoot();
      // Treats the last child of the root VBox as the result label.
      return (Label) vb.getChildren().get(vb.getChildren().size() - 1);
  }
  TextField kotae(){
      // Takes the first node with the text-field style class as the answer field.
      return (TextField) stage.getScene().lookup(".text-field");
  }
  void click(String id) throws Exception{
      fx(() -> { ((ButtonBase) stage.getScene().lookup(id)).fire(); return null; });
  }
  //モードを選んでスタートし、表示された数字を返す
  String スタート(String mode) throws Exception{
      click(mode);
      // The button is fired and the label read in the same FX task, so no timer can hide the digit
      // in between.
      return fx(() -> {
          ((ButtonBase) stage.getScene().lookup("#スタート")).fire();
          return suji().getText();
      });
  }
  //入力してEnterを離し、その直後の数字ラベルを返す
  String 入力(String s) throws Exception{
      return fx(() -> {
          kotae().setText(s);
          kotae().fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
          return suji().getText();
      });
  }
  //数字が隠れるまで待つ
  void 隠れるまで待つ() throws Exception{
      // Polls at most 200 times, 50 ms apart, which is about 10 seconds, before the final
      // assertion.
      for(int i = 0; i < 200 && !fx(() -> suji().getText()).equals("正解は？"); i++){
          Thread.sleep(50);
      }
      assertEquals("正解は？", fx(() -> suji().getText()));
  }

  @Test
  void 画面() throws Exception{
      assertEquals("瞬間記憶力トレーニング", stage.getTitle());
      assertTrue(((RadioButton) stage.getScene().lookup("#normal")).isSelected());
      assertEquals("<<スタートするとここに数字が表示されます>>", suji().getText());
      assertEquals("結果がここに表示されます。", kekka().getText());
  }
  //各モードで1桁の数字が出て、時間が過ぎると隠れる。前の不正解の結果はスタートで消える
  @Test
  void 出題() throws Exception{
      for(String mode : new String[]{"#easy", "#normal", "#hard"}){
          fx(() -> { kotae().setText("123"); return null; });
          assertTrue(スタート(mode).matches("[1-9]"), mode);
          assertEquals("", fx(() -> kotae().getText()));
          assertEquals("結果がここに表示されます。", fx(() -> kekka().getText()));
          隠れるまで待つ();
          // The digit shown is always 1 to 9, so "0" is always a wrong answer.
          assertEquals("不正解", 入力("0"));
      }
  }
  @Test
  void 回答() throws Exception{
      String suji = スタート("#hard");
      // On hard, each correct answer makes the next number one digit longer: 1 digit, then 2, then
      // 3.
      for(int keta = 2; keta <= 3; keta++){
          隠れるまで待つ();
          suji = 入力(suji);
          assertEquals(keta, suji.length(), suji);
          assertEquals("", fx(() -> kotae().getText()));
      }
      assertTrue(出力().contains("正解!!"));
      隠れるまで待つ();
      assertEquals("不正解", 入力("0"));
      assertEquals("2問正解です!!", fx(() -> kekka().getText()));
      assertEquals("", fx(() -> kotae().getText()));
      assertTrue(出力().contains("不正解"));
      assertEquals(1, スタート("#hard").length());
      //数字が出ている間に答えても、前のタイマーが不正解の表示を消さない
      assertEquals("不正解", 入力("0"));
      // Waits long enough for a pending hide timer to fire.
      Thread.sleep(1000);
      assertEquals("不正解", fx(() -> suji().getText()));
  }
  @Test
  void ボタンのid() throws Exception{
      for(String id : new String[]{"easy", "normal", "hard", "スタート"}){
          click("#" + id);
          // Each button press must print its id followed by the platform line separator.
          assertTrue(出力().contains(id + System.lineSeparator()), id);
      }
  }
}
